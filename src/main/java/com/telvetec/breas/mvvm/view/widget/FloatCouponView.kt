package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.telvetec.breas.R

/** The floating coupon badge: a tap runs [onOpen], its close mark [onClose]; [hide] takes it away. */
class FloatCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var onOpen: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    val close = TextView(context).apply { text = "×"; setOnClickListener { onClose?.invoke() } }

    init {
        addView(TextView(context).apply { setText(R.string.unlock_with_voucher); setPadding(16, 16, 16, 16) })
        addView(close, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
        setOnClickListener { onOpen?.invoke() }
    }

    fun hide() {
        animate().alpha(0f).start()
    }
}
