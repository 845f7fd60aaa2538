/*
 * Gson TypeToken subclass that keeps the generic type List<ChapterList> available at runtime.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.ChapterList

class ComicReadActivityChapterListType: TypeToken<List<ChapterList>>()
