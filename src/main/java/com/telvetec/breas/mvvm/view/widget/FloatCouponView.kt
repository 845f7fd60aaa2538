package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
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

    /** Shows the badge again for the coupon [data] (the main screen's float). */
    fun show(activity: android.app.Activity, data: com.telvetec.breas.mvvm.model.bean.VoucherDetail) {
        animate().cancel()
        visibility = View.VISIBLE
        alpha = 1f
        contentDescription = data.title
    }

    fun hide() {
        animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
    }
}
