/*
 * Opens ComicDetailsActivityV3 for a tapped like-list comic, passing the comic's ID in a Bundle
 * under the key "id".
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;

import com.common.core.base.BaseAdapter;
import app.common.tools.util.ActivityNavigator;

public final class ShelfCollectionFragmentV3$7 implements BaseAdapter.OnItemClickListener {
    @Override
    public void onItemClick(View v, Object binding, Object item, int position) {
        Comic data = (Comic) item;
        Bundle bundle = new Bundle();
        // The item must be a Comic; any other type makes the cast above throw.
        bundle.putString("id", data.getId());
        ActivityNavigator.startActivity(ComicDetailsActivityV3.class, bundle);
    }
}
