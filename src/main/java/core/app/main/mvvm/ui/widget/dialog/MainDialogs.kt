package core.app.main.mvvm.ui.widget.dialog

import android.content.Context
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import coil.Coil
import coil.request.ImageRequest
import com.telvetec.breas.R
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.PopContentBean
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import com.telvetec.breas.mvvm.view.utils.AdClickTracker
import core.app.main.config.AppConfig

/**
 * The notice at the first start: the user agreement and privacy policy. Agreeing is kept in the
 * preferences "startup", so it shows once; declining closes the app.
 */
class StartupDialog : DialogFragment() {
    fun showDialog(manager: FragmentManager) {
        if (App.contextGlobal.getSharedPreferences(KEY, Context.MODE_PRIVATE).getBoolean(KEY, false)) return
        show(manager, "startup")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.startup_title)
            .setMessage(getString(R.string.startup_message, AppConfig.urlUserAgreement, AppConfig.urlPrivacyPolicy))
            .setPositiveButton(R.string.startup_agree) { _, _ ->
                requireActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply()
            }
            .setNegativeButton(R.string.startup_disagree) { _, _ -> requireActivity().finish() }
            .create()
    }

    companion object {
        const val KEY = "startup"
    }
}

/** Loads an ad's picture ahead of time (into [target] when one is given). */
class AdImageLoader(private val activity: Activity, private val url: String?) {
    fun load(target: android.widget.ImageView?) {
        if (url.isNullOrEmpty()) return
        val request = ImageRequest.Builder(activity).data(url)
        if (target != null) request.target(target)
        Coil.imageLoader(activity).enqueue(request.build())
    }
}

/** The exit popup's ad: a tap on it follows the ad; "exit" leaves the app. Shown as soon as it is made. */
class AdPopupDialog(activity: Activity, ad: AD) {
    @JvmField
    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(ad.title)
        .setPositiveButton(R.string.ad_popup_exit) { _, _ -> activity.finish() }
        .setNeutralButton(R.string.ad_popup_open) { _, _ -> AdClickTracker.handleAdClick(ad) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** The home popup: its title and text; shown as soon as it is made. */
class PopContentDialog(activity: Activity, data: PopContentBean) {
    @JvmField
    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(data.title)
        .setMessage(data.content)
        .setPositiveButton(R.string.confirm_ok, null)
        .show()
}

/** A coupon dialog: the coupon's amount and title; "use" closes it and runs [onConfirm]. */
open class CouponDialog(activity: Activity, data: VoucherDetail, titleRes: Int = R.string.coupon_title) {
    @JvmField
    var onConfirm: (() -> Unit)? = null
    @JvmField
    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(titleRes)
        .setMessage(activity.getString(R.string.coupon_amount, data.amount, data.title ?: ""))
        .setPositiveButton(R.string.voucher_use) { _, _ -> onConfirm?.invoke() }
        .setNegativeButton(R.string.voucher_leave, null)
        .show()
}

/** A pack of coupons. */
class CouponPackDialog(activity: Activity, data: VoucherDetail) : CouponDialog(activity, data, R.string.coupon_pack_title)

/** A discount coupon, used at the next payment. */
class DiscountCouponDialog(activity: Activity, data: VoucherDetail) : CouponDialog(activity, data, R.string.discount_coupon_title)
