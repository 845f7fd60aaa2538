package com.telvetec.breas.module.ui.util

object StringUtils {
    /** A string resource read with mode "lf" has each written "\n" turned into a line feed. */
    @JvmStatic
    fun unescape(text: String, mode: String): String =
        if (mode == "lf") text.replace("\\n", "\n") else text

    /** What the server sends encoded (a chapter list): Base64 of UTF-8 text. */
    @JvmStatic
    fun decode(text: String): String = String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), Charsets.UTF_8)
}

/** [StringUtils.unescape] for Kotlin callers that import the function. */
fun unescape(text: String, mode: String): String = StringUtils.unescape(text, mode)
