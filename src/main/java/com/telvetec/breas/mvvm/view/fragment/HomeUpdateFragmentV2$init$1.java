/*
 * Gson type token describing List<? extends HomeUpdateBean>, keeping the element type at runtime.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.HomeUpdateBean;

import java.util.List;

public final class HomeUpdateFragmentV2$init$1 extends TypeToken<List<? extends HomeUpdateBean>> {
}
