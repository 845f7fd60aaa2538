package com.common.core.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/** JSON with Gson, and the parameters every analytics event carries. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> fromJson(json: String?, token: TypeToken<T>): T? = gson.fromJson(json, token.type)

    /** A deep copy made through JSON. */
    @JvmStatic
    fun <T> copy(value: Any?, cls: Class<T>): T? = gson.fromJson(gson.toJson(value), cls)

    /** Adds the parameters common to every analytics event. */
    @JvmStatic
    fun addCommonParams(params: JSONObject) {
        params.put("platform", "android")
        params.put("app_version", "1.4.3")
    }
}
