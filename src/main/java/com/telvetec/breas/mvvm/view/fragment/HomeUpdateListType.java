/*
 * Gson type token for reading a list of home update beans.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.HomeUpdateBean;

import java.util.List;

public final class HomeUpdateListType extends TypeToken<List<? extends HomeUpdateBean>> {
}
