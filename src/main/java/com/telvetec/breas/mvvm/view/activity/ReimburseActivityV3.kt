/*
 * Shows a form where a user types a contact and a reason and submits them with submitReimburse,
 * gated by login and by the VIP check in initView. initView either shows a become-VIP popup or
 * builds a VipUseViewModel, loads VIP usage and lists reading history from the local database.
 * Only the second path assigns vipUseModel, and onClick relies on that. initListeners connects
 * text watchers to the two length flags that updateSubmitButton turns into the button's look and
 * clickability. It also ties focus and keyboard events to scrollToFocusedView, which shifts the
 * SpringLayout with translationY. Network results return through the ReimburseView callbacks
 * onVipUseLoaded and onSubmitResult.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.openadsdk.R
import com.telvetec.breas.mvvm.model.bean.VipUseBean
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistory
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistoryDao
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import app.main.core.databinding.ActivityReimburseBinding
import core.app.main.data.db.DbManager
import core.app.main.config.AppConfig
import app.main.core.mvvm.contract.ApiService
import app.main.core.mvvm.contract.ReimburseView
import app.main.core.mvvm.viewmodel.ReimburseReceiver
import app.main.core.mvvm.viewmodel.VipUseReceiver
import app.main.core.mvvm.viewmodel.VipUseViewModel
import app.main.core.mvvm.view.listener.TextPreDrawListener
import base.app.core.mvvm.view.keyboard.KeyboardObserver
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.base.core.mvvm.FragmentViewModel
import app.base.framework.popup.CommonPopup
import com.telvetec.breas.mvvm.view.utils.isLoggedIn
import app.common.tools.util.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.greendao.query.QueryBuilder

/**
 * Serves as its own click listener and as the ReimburseView that the view model reports results
 * to.
 */
class ReimburseActivityV3 : BaseActivity<ActivityReimburseBinding>(), View.OnClickListener, ReimburseView {

    /**
     * Built once in initView and kept so onClick can show the same popup again when vipUseModel is
     * unset.
     */
    private var vipDialog: CommonPopup? = null
    /**
     * Assigned only in the else branch of loadData. Until then the submit handler shows the VIP
     * dialog again.
     */
    private lateinit var vipUseModel: VipUseViewModel
    /**
     * Pixel height reported by KeyboardObserver, reset to 0 on hide; scrollToFocusedView does
     * nothing while it is 0.
     */
    private var keyboardHeight = 0
    /**
     * Both flags start true, so the submit button stays disabled until each watcher has seen long
     * enough text.
     */
    private var isReasonShort = true//原因少于8个字
    private var isPhoneShort = true//联系方式少于5个字
    private var historyDialog: CommonPopup?=null//阅读记录弹出框
    /**
     * The button is enabled only when both flags are false; a 10-character reason with a
     * 4-character contact leaves isPhoneShort true and the button unclickable.
     */
    private fun updateSubmitButton() {
        if (isPhoneShort || isReasonShort) {
            binding.btSubmit.setBackgroundResource(R.drawable.mine_submit_bg_n)
            binding.btSubmit.setTextColor(ContextCompat.getColor(activity, R.color.include_cda7a7_100_ffffff))
            binding.btSubmit.isClickable = false
        } else {
            binding.btSubmit.setBackgroundResource(R.drawable.mine_submit_bg)
            binding.btSubmit.setTextColor(ContextCompat.getColor(activity, R.color.white))
            binding.btSubmit.isClickable = true
        }
    }

    private fun scrollToFocusedView(target: View?) {
        if (keyboardHeight > 0 && target != null) {
            val location = IntArray(2)
            target.getLocationOnScreen(location)
            // Subtracting sl's current translationY measures the target's bottom as if sl were not
            // shifted, so repeated calls don't add up their offsets.
            val targetBottom = location[1] - binding.sl.translationY + target.height
            // Example: root height 2000 and keyboard 800 give keyboardTop 1200; a target bottom of
            // 1500 gives needScroll 300, and sl slides up by 300.
            val keyboardTop = binding.root.height - keyboardHeight

            // 如果目标视图在键盘之上，则不需要滚动
            val needScroll = targetBottom - keyboardTop
            if (needScroll > 0) {
                binding.sl.animate().translationY(-needScroll).setInterpolator(DecelerateInterpolator()).start()
            } else {
                // A field already above the keyboard brings sl back to its rest position instead
                // of keeping an older shift.
                binding.sl.animate().translationY(0f).setInterpolator(DecelerateInterpolator()).start()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_submit -> {
                //检查登录
                if (!isLoggedIn()) {
                    return
                }
                // A plain user who closed the become-VIP dialog gets it again
                if (!::vipUseModel.isInitialized) {
                    vipDialog?.show()
                    return
                }
                //提交申诉
                val contact = binding.edPhone.text.toString().trim()
                val content = binding.edReason.text.toString().trim()
                // Both non-null assertions depend on initView having set contextRef and service on
                // this view model.
                val context = vipUseModel.getContext()!!
                val service: ApiService = vipUseModel.service!!
                val observable: Observable<Bean<Any>> = service.submitReimburse(contact, content)
                val receiver = ReimburseReceiver(vipUseModel)
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // The request runs on the io scheduler and reports on the main thread only when
                // the active network is available; otherwise the receiver gets an error at once
                // and an event with code 99 is posted.
                if (networkInfo?.isAvailable == true) {
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(FragmentViewModel(receiver))
                } else {
                    receiver.onError(Throwable())
                    EventBus.getDefault().post(Event<Any?>(99, null))
                }
                // Clearing runs right after dispatch on either branch, and the watchers then set
                // both flags to true, so the button is disabled again.
                binding.edPhone.setText("")
                binding.edReason.setText("")
            }

            R.id.iv_back -> finish()
        }

    }

    /**
     * Only code 200 updates the usage text; other codes leave it unchanged.
     */
    override fun onVipUseLoaded(bean: Bean<VipUseBean>) {
        if (bean.code==200){
            binding.tvUseTime.text = bean.data?.vipUsedTime
        }
    }
    override fun onError(e: Throwable) {
    }

    /**
     * On code 200 the success screen opens and this activity finishes; any other code leaves the
     * form on screen.
     */
    override fun onSubmitResult(bean: Bean<Any>) {
        if (bean.code==200){
            ActivityNavigator.startActivity(SubmitSuccessActivityV3::class.java)
            finish()
        }
    }
    fun showHistoryDialog(history:String) {
        val spannable = SpannableString(history)
        // Bolds from index 4 to the end of the text, so the first four characters stay regular.
        spannable.setSpan(StyleSpan(Typeface.BOLD),4,history.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val inflate = layoutInflater.inflate(R.layout.dlg_reimburse_history, null)
        // The popup is created and shown only on the first call and then reused.
        if (historyDialog == null) {
            val contentView = inflate as FrameLayout
            val popupDialog = CommonPopup(activity, contentView, Gravity.CENTER)
            popupDialog.setCancelable(true, false)
            popupDialog.show()
            historyDialog = popupDialog
        }
        val tvHistory = inflate.findViewById<TextView>(R.id.tv_history)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        tvHistory.text=spannable
        ivClose.setOnClickListener {
            historyDialog?.dismiss()
        }
        if (!(historyDialog?.isShowing ?: false)) {
            historyDialog?.show()
        }
    }
    override fun initListeners() {
        binding.btSubmit.setOnClickListener(this)
        binding.edReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The counter shows the current length followed by a fixed suffix and updates on
                // every edit.
                binding.tvNum.text = "${editable.toString().length}-30字"
                // A reason counts as short under 8 characters; null or empty text counts as short
                // too.
                if (editable == null || editable.isEmpty() || editable.toString().length < 8) {
                    isReasonShort = true
                } else {
                    isReasonShort = false
                }
                updateSubmitButton()
            }
        })
        binding.edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The contact counts as short under 5 characters.
                if (editable == null || editable.isEmpty() || editable.toString().length < 5) {
                    isPhoneShort = true
                } else {
                    isPhoneShort = false
                }
                updateSubmitButton()
            }
        })
        // When sl reports an out-of-bounds move, the focused field loses focus and the soft
        // keyboard is hidden through that field's window token; at most one field is handled per
        // call.
        binding.sl.setOnOutOfBoundsListener(object : SpringLayout.OnOutOfBoundsListener {
            override fun onOutOfBounds(v: Float) {
                if (binding.edPhone.isFocused) {
                    binding.edPhone.clearFocus()
                    val tv = binding.edPhone
                    //关闭输入法
                    val imm = tv.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(tv.windowToken, 0)
                    }
                } else if (binding.edReason.isFocused) {
                    binding.edReason.clearFocus()
                    val tv = binding.edReason
                    //关闭输入法
                    val imm = tv.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(tv.windowToken, 0)
                    }
                }
            }
        })
        // Gaining focus while the keyboard is hidden does nothing here, because keyboardHeight is
        // 0; onKeyboardShow then scrolls once the height is known.
        binding.edPhone.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // 如果需要，滚动到此视图
                scrollToFocusedView(view)
            }
        }
        binding.edReason.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // 如果需要，滚动到此视图
                scrollToFocusedView(view)
            }
        }

        // The keyboard callbacks keep keyboardHeight current, so focus changes and keyboard
        // changes both lead to the same scroll logic.
        KeyboardObserver(activity,binding.root).setOnKeyboardChangeListener(object:KeyboardObserver.OnKeyboardChangeListener{
            override fun onKeyboardShow(height: Int) {
                keyboardHeight = height
                val focusedView = when {
                    binding.edPhone.isFocused -> binding.edPhone
                    binding.edReason.isFocused -> binding.edReason
                    else -> null
                }
                scrollToFocusedView(focusedView)
            }

            override fun onKeyboardHide() {
                keyboardHeight = 0
                // On hide, sl returns to rest without the decelerate interpolator that
                // scrollToFocusedView uses.
                binding.sl.animate().translationY(0f).start()
            }

        })
    }

    override fun initView() {
        val activity = activity
        val flTitle = binding.fl
        // The title area is padded by the platform's status_bar_height dimension when that
        // resource is found.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val paddingTop = if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else -1
        flTitle.setPadding(0, paddingTop, 0, 0)
        showLoading(true)
        // No stored user, or isvip equal to 1, takes the popup path and leaves vipUseModel
        // unassigned; any other user takes the data-loading path.
        if (AppConfig.userInfo == null || AppConfig.userInfo?.isvip==1){
            if (vipDialog == null) {
                val inflate = layoutInflater.inflate(R.layout.it__dlg_become_vip, null)
                val contentView = inflate as FrameLayout
                val popupDialog = CommonPopup(activity, contentView, Gravity.CENTER)
                popupDialog.setCancelable(true, false)
                popupDialog.isOutside = false
                popupDialog.canceledOnTouch = false
                popupDialog.show()
                vipDialog = popupDialog
                val tvBecomeVip = inflate.findViewById<TextView>(R.id.tv_become_vip)
                // Tapping the button opens Vip2ActivityV3 without dismissing the popup.
                tvBecomeVip.setOnClickListener {
                    ActivityNavigator.startActivity(Vip2ActivityV3::class.java)
                }
            }
            if (!(vipDialog?.isShowing ?: false)) {
                vipDialog?.dismiss()
            }
        }else{
            // The view model is tied to this activity's ViewModelStore, and the context, owner,
            // view and service are set on it before anything reads them.
            val viewModel = ViewModelProvider(this).get(VipUseViewModel:: class.java)
            // The context is held only through a WeakReference, so the view model keeps no strong
            // reference to it.
            viewModel.contextRef = WeakReference(baseContext)
            viewModel.owner = this
            viewModel.view = this
            viewModel.service = viewModel.createService()
            vipUseModel = viewModel
            val context = vipUseModel.getContext()!!
            val service: ApiService = vipUseModel.service!!
            val observable: Observable<Bean<VipUseBean>> = service.getVipUse()
            val receiver = VipUseReceiver(vipUseModel)
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // The VIP usage request follows the same availability check as the submit request: a
            // subscription when online, otherwise an immediate error and event code 99.
            if (networkInfo?.isAvailable == true) {
                observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(FragmentViewModel(receiver))
            } else {
                receiver.onError(Throwable())
                EventBus.getDefault().post(Event<Any?>(99, null))
            }
            binding.tvNickName.text=AppConfig.userInfo?.username
            var comicHistoryList: MutableList<DtoComicHistory>? = null
            try {
                // Selects history rows whose Uid equals AppConfig.uid or the empty string, newest
                // UpdateTime first; any exception, including a null daoSession, is printed and
                // leaves the list null.
                val queryBuilder: QueryBuilder<DtoComicHistory> = DbManager.daoSession!!.dtoComicHistoryDao.queryBuilder()
                queryBuilder.whereOr(DtoComicHistoryDao.Properties.Uid.eq(AppConfig.uid), DtoComicHistoryDao.Properties.Uid.eq(""))
                queryBuilder.orderDesc(DtoComicHistoryDao.Properties.UpdateTime)
                comicHistoryList=queryBuilder.build().list()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val list = arrayListOf<String>()
            // A null or empty result leaves no names, so the line below shows an empty title list.
            if (!comicHistoryList.isNullOrEmpty()) {
                for (item in comicHistoryList) {
                    list.add(item.name)
                }
            }
            // joinToString uses its default separator, so names A and B become "A, B".
            val comics = list.joinToString { it }
            var string = "您已阅读“$comics”"
            // The listener gets the untrimmed string, while the TextView gets the trimmed one.
            val textPreDrawListener = TextPreDrawListener(this, 0, string)
            binding.tvStretch.text=string.trim()
            binding.tvStretch.viewTreeObserver.addOnPreDrawListener(textPreDrawListener)
        }

    }
    override fun inflateBinding(): ActivityReimburseBinding {
        return ActivityReimburseBinding.inflate(layoutInflater)
    }

}
