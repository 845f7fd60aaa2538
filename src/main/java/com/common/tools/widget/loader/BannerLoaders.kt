package com.common.tools.widget.loader

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

/** Shows one banner entry's picture. */
interface BannerImageLoader {
    fun displayImage(context: Context, path: Any, imageView: ImageView)
}

/** Shows one banner entry's badge and label. */
interface BannerSubscriptLoader {
    fun displayImage(context: Context, path: Any, imageView: ImageView, i: Int)
    fun displayText(context: Context, path: Any, textView: TextView, i: Int)
}
