/*
 * Second step of setting a privacy password: the user types the code again and it is checked
 * against the password received in the launching intent. initView reads the "password" extra,
 * focuses the code field and opens the keyboard; the text listener enables the confirm button only
 * at exactly 4 characters. On confirm, a match calls verify on the lazily built view model, which
 * reports back through onVerifyResult. A successful result posts events 132 and 135, and onEvent
 * finishes this screen on code 135.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.VerifyCodeView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.app.main.databinding.ActivityPrivacyPasswordReconfirmBinding
import core.app.module.mvvm.contract.VerifyPresenter
import core.app.module.mvvm.contract.PasswordVerifyView
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import core.app.module.mvvm.viewmodel.PrivacyPasswordViewModel
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity

class PrivacyPasswordReconfirmActivityV3 : BaseActivity<ActivityPrivacyPasswordReconfirmBinding>(),
    PasswordVerifyView {
    /**
     * Read from the "password" extra in initView; when the extra is absent it stays null, and
     * every confirm attempt then takes the mismatch branch and shows the toast.
     */
    private var password: String? = null
    /**
     * Set on every text change and true only when the typed code is exactly 4 characters long.
     */
    private var isPasswordComplete = false

    /**
     * Built on first access, which here is the first matching confirm click; assigning this
     * activity as view is how onVerifyResult and onError receive the results, and the context is
     * held through a WeakReference so the view model does not keep it strongly reachable.
     */
    private val viewModel: VerifyPresenter? by lazy {
        ViewModelProvider(this).get(PrivacyPasswordViewModel::class.java).apply {
            contextRef = WeakReference(baseContext)
            owner = this@PrivacyPasswordReconfirmActivityV3
            view = this@PrivacyPasswordReconfirmActivityV3
            model = createModel()
        }
    }

    /**
     * id is moved to each view's id just before that view is looked up, so when a lookup returns
     * null the exception names the first missing view; for example, if the code field, frame and
     * back icon are found but the button is not, id holds the button's id.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427383, null, false)
        var id = 2131230981
        val et = view.findViewById<VerifyCodeView>(2131230981)
        if (et != null) {
            id = 2131231001
            val fl = view.findViewById<FrameLayout>(2131231001)
            if (fl != null) {
                id = 2131231080
                val ivBack = view.findViewById<ImageView>(2131231080)
                if (ivBack != null) {
                    id = 2131232154
                    val tv = view.findViewById<TextView>(2131232154)
                    if (tv != null) {
                        return ActivityPrivacyPasswordReconfirmBinding(view as LinearLayout, et, fl, ivBack, tv)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // 适配刘海屏、状态栏
        val top: Int = when (val resourceId: Int =
            activity.resources.getIdentifier("status_bar_height", "dimen", "android")) {
            // getIdentifier returns 0 when no such dimension exists; the branch then falls back to
            // -1, which goes to setPadding as the top padding.
            resourceId.takeIf { it > 0 } ->
                activity.resources.getDimensionPixelSize(resourceId)
            else -> -1
        }
        // Pushes the header frame down by the status bar height so it is not drawn under the
        // status bar or notch.
        binding.fl.setPadding(0, top, 0, 0)
        setLightStatusBar(true)
        // The field takes focus and the soft keyboard is requested right away, so the user can
        // type without tapping first.
        with(binding.et) {
            isFocusable = true
            isFocusableInTouchMode = true
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            this.requestFocus()
            imm.showSoftInput(this, 0)
        }

        intent?.extras?.apply {
            password = getString("password")
        }
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        // Runs on each change; for example "123" has length 3, so the button gets the inactive
        // style and is disabled, while "1234" restyles and enables it.
        binding.et.setOnTextChangeListener{
            isPasswordComplete = it.length == 4
            if (isPasswordComplete) {
                binding.tv.setBackgroundResource(2131165292)
                binding.tv.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                binding.tv.isEnabled = true
            } else {
                binding.tv.setBackgroundResource(2131165675)
                binding.tv.setTextColor(ContextCompat.getColor(activity, 2131034125))
                binding.tv.isEnabled = false
            }
        }
        binding.tv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            2131231080 -> {
                finish()
            }

            2131232154 -> {
                // Compares the typed text with the first-step password; any difference, or a null
                // password, shows the mismatch message instead of calling the view model.
                if (password == null || password != binding.et.getText()) {
                    ToastUtils.show(StringUtils.unescape(getString(2131690079), "lf"))
                } else {
                    // Sends 1 together with the original password; nothing is sent until the two
                    // entries are equal.
                    viewModel?.verify(1, password.toString())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            135 -> {
                finish()
            }
        }
    }

    override fun onVerifyResult(bean: Bean<Int>) {
        // Only a 200 response whose data is 1 leads anywhere; other codes, a null data value or
        // any other number are ignored here.
        if (bean.code == 200) {
            bean.data?.let {
                if (it == 1) {
                    // Posts 132 with true, then 135 carrying the returned 1; receiving 135 in
                    // onEvent is what closes this screen.
                    EventBus.getDefault().post(
                        Event(
                            132,
                            true
                        )
                    )
                    EventBus.getDefault().post(
                        Event(
                            135,
                            it
                        )
                    )
                }
            }
        }
    }
    override fun onError(e: Throwable) {

    }
}
