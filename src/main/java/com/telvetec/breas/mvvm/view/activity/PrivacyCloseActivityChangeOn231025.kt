/*
 * Lets the user type a four-digit code to turn privacy mode off. Edits to the input enable the
 * next button only while the text is exactly four characters long. A click sends the text to the
 * view model's verifyCode, and the result comes back through the IPrivacyView callback
 * onSmsResult. On success it posts EventBus codes 132 and 135, and its own onEvent finishes this
 * screen on 135.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.lib.event.MessageEvent
import app.base.lib.ui.BaseActivity
import app.core.main.databinding.ActivityPrivacyCloseBinding
import app.core.main.mvvm.common.utils.StringUtils
import app.core.main.mvvm.common.utils.ToastUtils
import app.core.main.mvvm.contract.IPrivacyView
import app.core.main.mvvm.contract.IPrivacyViewModel
import app.core.main.mvvm.viewmodel.PrivacyViewModel
import com.telvetec.breas.R
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyCloseActivityChangeOn231025() :
    BaseActivity<ActivityPrivacyCloseBinding>(),
    IPrivacyView {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_next -> {
                viewModel.verifyCode(
                    0,
                    binding.et.text
                )
            }
        }
    }

    /**
     * Built on first use, normally the first next-button click. The model gets this activity as
     * owner and view so it can call back into onSmsResult, and its repository comes last from the
     * model's own createRepository.
     */
    private val viewModel: IPrivacyViewModel by lazy {
        val model = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        // The context is held weakly because a ViewModel can outlive the activity across
        // configuration changes.
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.repository = model.createRepository()
        model
    }
    private var codeValid = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<Any>) {
        // Code 135 is what onSmsResult posts on success. The password screen also finishes on it,
        // so one post closes every privacy screen that receives it.
        when (event.code) {
            135 -> {
                finish()
            }
        }
    }

    override fun initView() {
        val barId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The top container is padded by the system status bar height, looked up by resource name,
        // because the content is drawn edge to edge.
        binding.fl.setPadding(0, if (barId > 0) activity.resources.getDimensionPixelSize(barId) else -1, 0, 0)
        enableEdgeToEdge(true)
        binding.et.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // Focus is requested before showSoftInput, since the input method attaches to the
            // focused view.
            requestFocus()
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.et.setOnTextChangeListener {
            // After each edit, exactly four characters turns the button on with the highlighted
            // drawable and white text. Three or five characters turns it off with the plain
            // drawable and primary color.
            codeValid = it.length == 4
            if (codeValid) {
                binding.tvNext.setBackgroundResource(R.drawable.button2)
                binding.tvNext.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                binding.tvNext.isEnabled = true
            } else {
                binding.tvNext.setBackgroundResource(R.drawable.button)
                binding.tvNext.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                binding.tvNext.isEnabled = false
            }
        }
        binding.tvNext.setOnClickListener(this)
    }

    override fun onSmsResult(bean: Bean<Int>) {
        // Non-200 responses and any data other than 1 or 2 change nothing. Data 1 is success, and
        // data 2 shows the password error toast.
        if (bean.code == 200) when (bean.data) {
            1 -> {
                EventBus.getDefault().post(MessageEvent(132, true))
                EventBus.getDefault().post(MessageEvent(135, 0))
            }

            // The error text is passed through StringUtils.convert with "lf" before it is shown,
            // and falls back to an empty toast if the string is null.
            2 -> ToastUtils.show(getString(R.string.Password_error)?.let { StringUtils.convert(it, "lf") } ?: "")
        }
    }

    override fun inflateBinding(): ViewBinding = ActivityPrivacyCloseBinding.inflate(layoutInflater)

    /**
     * Errors from the view model are ignored, so a failed request leaves the screen unchanged.
     */
    override fun onError(e: Throwable) {}
}
