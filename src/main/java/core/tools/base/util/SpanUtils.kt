package core.tools.base.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView

/** Builds styled text: a plain start, then parts with their own size and style. */
object SpanUtils {
    fun String.createSpan(): SpannableStringBuilder = SpannableStringBuilder(this)

    /** Appends [text] at [textSize] (px, or dp when [dip]) in [style] (a Typeface style: 1 bold, 2 italic). */
    fun SpannableStringBuilder.appendSpanNext(text: String, textSize: Float, style: Int, dip: Boolean): SpannableStringBuilder {
        val start = length
        append(text)
        setSpan(AbsoluteSizeSpan(textSize.toInt(), dip), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(style), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun SpannableStringBuilder.setTextTo(view: TextView) {
        view.text = this
    }
}
