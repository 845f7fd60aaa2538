/*
 * Gson type token for deserializing a list of strings.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class YouLiaoVideoListType extends TypeToken<List<String>> {
}
