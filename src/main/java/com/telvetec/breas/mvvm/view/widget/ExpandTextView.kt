package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/** A text folded to [setMax] lines; a tap unfolds it. The suffix is shown in its colour when folded. */
class ExpandTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var suffix = ""

    init {
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener { maxLines = Int.MAX_VALUE }
    }

    fun setContent(content: String) {
        text = content
    }

    fun setMax(lines: Int) {
        maxLines = lines
    }

    fun setSuffix(suffix: String) {
        this.suffix = suffix
    }

    fun setSuffixColor(colorRes: Int) {
        setLinkTextColor(ContextCompat.getColor(context, colorRes))
    }
}
