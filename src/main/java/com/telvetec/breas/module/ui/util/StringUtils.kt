package com.telvetec.breas.module.ui.util

import java.util.Base64

object StringUtils {
    /** A string resource read with mode "lf" has each written "\n" turned into a line feed. */
    @JvmStatic
    fun unescape(text: String, mode: String): String =
        if (mode == "lf") text.replace("\\n", "\n") else text

    /** A payload the server sends encoded (checkout counters, pay parameters): Base64 of UTF-8 text. */
    @JvmStatic
    fun decode(text: String): String = String(Base64.getMimeDecoder().decode(text), Charsets.UTF_8)
}
