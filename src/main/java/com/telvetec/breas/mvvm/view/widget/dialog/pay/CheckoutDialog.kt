/*
 * Presents the checkout sheet. setCounters builds one radio button per pay channel, setPayItem
 * fills the title and discounted price, and the pay button maps the checked button back to its
 * channel.
 */
package com.telvetec.breas.mvvm.view.widget.dialog.pay

import android.app.Activity
import android.app.Dialog
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter
import com.telvetec.breas.mvvm.model.bean.PayItem

/**
 * The cashier: shows the item, its price less the voucher, and the pay channels; "pay" hands the
 * chosen channel's pay type, the item id and the channel's mini program id and path to [onPayClick].
 */
class CheckoutDialog(val activity: Activity) {
    @JvmField
    val popup = Dialog(activity).apply { setContentView(R.layout.dlg_checkout) }
    /**
     * Subtracted from the price inside setPayItem, so it must be set before setPayItem is called.
     */
    @JvmField
    var couponAmount = 0
    @JvmField
    var onPayClick: ((Int, String, String, String) -> Unit)? = null
    private var counters: List<CheckoutCounter> = emptyList()
    private var payItem: PayItem? = null
    private val group = popup.findViewById<RadioGroup>(R.id.rg_counters)!!

    init {
        popup.findViewById<TextView>(R.id.tv_checkout_pay)!!.setOnClickListener {
            // Buttons were added in list order, so a button's child index is its channel's index.
            // With nothing checked, the lookup yields -1 and no channel.
            val counter = counters.getOrNull(group.indexOfChild(group.findViewById(group.checkedRadioButtonId)))
            val item = payItem
            if (counter != null && item != null) {
                // A missing item id, app id or path is passed as an empty string.
                onPayClick?.invoke(counter.payType, item.id ?: "", counter.miniAppId ?: "", counter.path ?: "")
            }
        }
    }

    fun setCounters(list: ArrayList<CheckoutCounter>?) {
        counters = list ?: emptyList()
        group.removeAllViews()
        counters.forEach { counter ->
            group.addView(RadioButton(activity).apply {
                id = android.view.View.generateViewId()
                text = counter.name
            })
        }
        // The first channel is checked by default.
        if (group.childCount > 0) group.check(group.getChildAt(0).id)
    }

    fun setPayItem(item: PayItem?) {
        payItem = item
        popup.findViewById<TextView>(R.id.tv_checkout_title)!!.text = item?.title
        // Only whole-number prices count. "30" less a coupon of 5 shows ￥25, a coupon of 40 shows
        // ￥0, and "9.9" shows nothing.
        val price = item?.price?.toIntOrNull()
        popup.findViewById<TextView>(R.id.tv_checkout_price)!!.text =
            if (price == null) "" else "￥" + (price - couponAmount).coerceAtLeast(0)
    }

    fun dismiss() = popup.dismiss()
}
