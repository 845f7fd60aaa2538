package com.telvetec.breas.module.ui.util

object StringUtils {
    /** A string resource read with mode "lf" has each written "\n" turned into a line feed. */
    @JvmStatic
    fun unescape(text: String, mode: String): String =
        if (mode == "lf") text.replace("\\n", "\n") else text
}
