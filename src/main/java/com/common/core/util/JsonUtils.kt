package com.common.core.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/** Gson helpers, and the common fields added to an analytics event. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String? = any?.let { gson.toJson(it) }

    @JvmStatic
    fun <T> fromJson(json: String?, token: TypeToken<T>): T? = json?.let { gson.fromJson(it, token.type) }

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = json?.let { gson.fromJson(it, cls) }

    /** Adds the fields every analytics event carries (none beyond the event's own here). */
    @JvmStatic
    fun addCommonParams(params: JSONObject) {
    }
}
