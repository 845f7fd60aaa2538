/*
 * Captures the Comic type for Gson deserialization through a TypeToken.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.Comic

class ComicReadActivityV3ComicToken : TypeToken<Comic>()
