/*
 * Captures the generic type List<ChapterList> so Gson can deserialize JSON arrays of chapters
 * despite type erasure.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.ChapterList

class ChapterListTypeToken : TypeToken<List<ChapterList>>()
