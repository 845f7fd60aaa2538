/*
 * Captures the generic type List<Comic> so that SpUtils.getObject can rebuild the cached comic
 * list.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.Comic;

import java.util.List;

public final class ShelfCollectionFragmentV3$setListeners$4$1 extends TypeToken<List<Comic>> {
}
