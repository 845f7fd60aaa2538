/*
 * Gson type token for List<? extends Comic>, used when reading the cached comic list.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.Comic;

import java.util.List;

public final class HomeFreeFragmentV2$setListeners$3$1 extends TypeToken<List<? extends Comic>> {
}
