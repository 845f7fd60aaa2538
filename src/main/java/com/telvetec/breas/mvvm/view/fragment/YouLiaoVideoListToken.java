/*
 * Gson type token for a list of strings, keeping its generic type at runtime.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class YouLiaoVideoListToken extends TypeToken<List<String>> {
}
