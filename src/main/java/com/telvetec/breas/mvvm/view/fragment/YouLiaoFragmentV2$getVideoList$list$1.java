/*
 * Gson type token that keeps the type List<String> available at runtime.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class YouLiaoFragmentV2$getVideoList$list$1 extends TypeToken<List<String>> {
}
