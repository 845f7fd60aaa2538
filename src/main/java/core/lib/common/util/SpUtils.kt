package core.lib.common.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The JSON cache in the preferences: each key is its own preferences file holding one entry. */
object SpUtils {
    private val gson = Gson()

    /** Reads the JSON kept under [key] as [token]'s type; null when nothing is kept. */
    @JvmStatic
    fun <T> getObject(context: Context, key: String, token: TypeToken<T>): T? {
        val json = context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null) ?: return null
        return gson.fromJson<T>(json, token.type)
    }

    /** Reads the list kept under [key] (token: the list's type, as Kotlin's List<X> reads in Java). */
    @JvmStatic
    fun <T> getList(context: Context, key: String, token: TypeToken<*>): List<T>? {
        val json = context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null) ?: return null
        return gson.fromJson<List<T>>(json, token.type)
    }

    @JvmStatic
    fun save(context: Context, key: String, json: String) {
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, json).apply()
    }
}
