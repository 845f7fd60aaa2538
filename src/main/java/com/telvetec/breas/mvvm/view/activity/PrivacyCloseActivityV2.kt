/*
 * Lets the user enter a four-character code to turn privacy mode off. The length of the field's
 * text switches the next button on or off. A click on next sends the text to a lazily built view
 * model, which reports back through handleCloseResult because it is given this activity as its
 * view. On success two EventBus events are posted. The one with code 135 also reaches this
 * activity's own onEvent, which finishes the screen, as does the back button.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.tools.event.Event
import app.base.tools.ui.BaseActivity
import app.main.core.databinding.ActivityPrivacyCloseBinding
import app.main.core.mvvm.contract.PinViewModel
import app.main.core.mvvm.contract.PrivacyCloseContract
import app.main.core.mvvm.view.utils.StringUtils
import app.main.core.mvvm.view.utils.ToastUtils
import app.main.core.mvvm.viewmodel.PrivacyViewModel
import app.support.kit.utils.LazyUtils
import com.telvetec.breas.R
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyCloseActivityV2 : BaseActivity<ActivityPrivacyCloseBinding>(), PrivacyCloseContract {

    /**
     * Built on first access, which is the first click on next. The model is created only after the
     * context, lifecycle owner and view are assigned. The base context is held through a
     * WeakReference, so the view model does not keep it reachable.
     */
    private val viewModel: PinViewModel by LazyUtils.createLazy {
        val privacyViewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        privacyViewModel.contextRef = WeakReference(baseContext)
        privacyViewModel.lifecycleOwner = this
        privacyViewModel.view = this
        privacyViewModel.model = privacyViewModel.createModel()
        privacyViewModel
    }

    /**
     * True only while the entered text has exactly four characters, so it always matches the
     * enabled state of the next button.
     */
    private var pinComplete = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                this.finish()
            }
            R.id.tv_next -> {
                // This click is only possible while the button is enabled, so the text sent here
                // has exactly four characters.
                viewModel.checkCode(0, binding.et.text)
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

    override fun inflateBinding(): ActivityPrivacyCloseBinding {
        return ActivityPrivacyCloseBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        val activity = getActivity()
        val i = binding.fl
        // Push the content below the status bar
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // When the status bar dimension is not found, the top padding falls back to -1 instead of
        // a height.
        i.setPadding(0, if (resId > 0) activity.resources.getDimensionPixelSize(resId) else -1, 0, 0)
        setLightStatusBar(true)

        val verifyCodeView = binding.et
        verifyCodeView.isFocusable = true
        verifyCodeView.isFocusableInTouchMode = true
        val imm = verifyCodeView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested before showSoftInput so the keyboard opens on the code field as soon
        // as the screen is set up.
        verifyCodeView.requestFocus()
        imm.showSoftInput(verifyCodeView, 0)
    }
    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.et.setOnTextChangeListener {
            // Every text change checks the length again, so 3 characters leave the button grey and
            // disabled, 4 make it red and enabled, and deleting one disables it again.
            pinComplete = it.length == 4
            if (pinComplete) {
                binding.tvNext.setBackgroundResource(R.drawable.shape_bg_btn_red_radius_100)
                binding.tvNext.setTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                binding.tvNext.isEnabled = true
            } else {
                binding.tvNext.setBackgroundResource(R.drawable.shape_bg_btn_f7f7f7_radius_100)
                binding.tvNext.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_b9b9b9))
                binding.tvNext.isEnabled = false
            }
        }
        binding.tvNext.setOnClickListener(this)
    }


    override fun handleCloseResult(bean: Bean<Int>) {
        // Only code 200 is handled. Any other code, and data other than 1 or 2, leaves the screen
        // unchanged with no message.
        when (bean.code) {
            200 -> {
                when (bean.data) {
                    1 -> {
                        EventBus.getDefault().post(Event<Any>(132, true))
                        // Data 0 does not match the data == 1 check in PrivacyModeActivityV2, so
                        // this post triggers no analytics there. It still finishes this activity
                        // and PrivacyPasswordActivityV2, which close on any code 135 event.
                        EventBus.getDefault().post(Event<Any>(135, 0))
                    }
                    2 -> {
                        val message: String? = getString(R.string.str_verification_code_error)
                        ToastUtils.show(if (message != null) StringUtils.replaceLineFeed(message, "lf") else "")
                    }
                }
            }
        }
    }

    override fun onError(e: Throwable) {
    }
}
