/*
 * Gson TypeToken subclass that carries the Comic type for deserialization.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.Comic

class ComicReadActivityComicType: TypeToken<Comic>()
