/*
 * Captures List<ChapterList> as a full generic type for Gson deserialization.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.ChapterList

class ComicReadActivityV3ChapterListToken : TypeToken<List<ChapterList>>()
