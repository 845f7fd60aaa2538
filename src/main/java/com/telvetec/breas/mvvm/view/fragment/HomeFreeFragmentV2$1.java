/*
 * Opens the comic details screen for a tapped list item, passing the item's id in the extras under
 * the key "id".
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV2;

import app.base.mvvm.component.BaseRecyclerAdapter;
import app.base.mvvm.util.ActivityNavigator;

public final class HomeFreeFragmentV2$1 implements BaseRecyclerAdapter.OnItemClickListener {
   @Override
   public void onItemClick(View view, Object binding, Object data, int position) {
      // Assumes the adapter's items are Comic; the view, binding and position arguments are
      // ignored.
      Comic comic = (Comic) data;
      Bundle extras = new Bundle();
      extras.putString("id", comic.getId());
      ActivityNavigator navigator = ActivityNavigator.INSTANCE;
      navigator.startActivity(ComicDetailsActivityV2.class, extras);
   }
}
