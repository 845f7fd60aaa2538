/*
 * Gson type token that keeps the generic type of a list of HomeUpdateBean items for
 * deserialization.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.HomeUpdateBean;

import java.util.List;

public final class HomeUpdateListToken extends TypeToken<List<? extends HomeUpdateBean>> {
}
