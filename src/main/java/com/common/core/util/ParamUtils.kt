package com.common.core.util

import android.widget.ImageView
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest

/** What Kotlin's inlined helpers left in the screens: cache keys, event maps, image requests. */
object ParamUtils {
    /** The cache key of a screen's list: its class name followed by [name]. */
    @JvmStatic
    fun buildKey(cls: Class<*>, builder: StringBuilder, name: String): String =
        builder.append(cls.simpleName).append(name).toString()

    /** An analytics map of one entry. */
    @JvmStatic
    fun eventMap(key: String, value: String?): LinkedHashMap<String, String> = linkedMapOf(key to (value ?: ""))

    /** An analytics map of one entry; the middle argument is the name of the key argument. */
    @JvmStatic
    fun checkedEventMap(key: String, @Suppress("UNUSED_PARAMETER") keyName: String, @Suppress("UNUSED_PARAMETER") check: String, value: String?): LinkedHashMap<String, String> =
        eventMap(key, value)

    /** The image loader of [view]'s context. */
    @JvmStatic
    fun imageLoaderOf(view: ImageView, @Suppress("UNUSED_PARAMETER") name: String): ImageLoader = view.context.imageLoader

    /** Loads the request into [view]. */
    @JvmStatic
    fun enqueueInto(builder: ImageRequest.Builder, view: ImageView, loader: ImageLoader) {
        builder.target(view)
        loader.enqueue(builder.build())
    }
}
