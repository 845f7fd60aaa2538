/*
 * Runs the step that sets a new login password. The watcher on etPassword enables tvFinish once
 * the text reaches six characters and shows the clear icon whenever the field is not empty.
 * tvFinish passes the typed text to the view model. onSetPasswordResult then closes the screen on
 * code 200 after posting Event 116. Failures reported through onFailure show nothing to the user.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bytedance.sdk.openadsdk.R
import com.shulin.tools.bean.Bean

import java.lang.ref.WeakReference

import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.core.main.databinding.ActivitySafeSetPasswordBinding
import app.core.main.mvvm.contract.ChangePasswordView
import app.core.main.mvvm.contract.SetPasswordViewModel
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.core.main.mvvm.viewmodel.SetPasswordViewModelImpl

import org.greenrobot.eventbus.EventBus

/**
 * @desc 安全设置-登陆密码-设置新密码
 */
class SafeSetPasswordActivityV3 : BaseActivity<ActivitySafeSetPasswordBinding>(), ChangePasswordView {

    /**
     * ViewModelProvider returns the instance kept for this activity's store, and lazy runs once
     * per activity object. As a result, a recreated activity rewires the retained model's view,
     * owner and weak context to itself on its first access. The first tap on tvFinish is where
     * that access happens.
     */
    private val viewModel: SetPasswordViewModel by lazy {
        val model = ViewModelProvider(this).get(SetPasswordViewModelImpl::class.java)
        model.contextRef = WeakReference(baseContext)
        model.view = this
        model.owner = this
        model.model = model.createModel()
        model
    }

    /**
     * On code 200 it shows a toast, posts Event 116 with a null payload and finishes. Otherwise it
     * shows the server's msg and stays open for another try.
     */
    override fun onSetPasswordResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            ToastUtils.show(
                activity,
                getString(R.string.login_toast_26)?.let { StringUtils.unescape(it, "lf") } ?: ""
            )
            EventBus.getDefault().post(Event<Any>(116, null))
            finish()
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Left empty, so a failed submit gives no feedback, and there is no state to reset.
     */
    override fun onFailure(e: Throwable) {}

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val newPassword = s.toString()
                // Only length matters. "12345" disables the button, while "123456" enables it.
                isPasswordValid = newPassword.length >= 6
                // 控制清空按钮显示：密码框有内容时显示，无内容时隐藏
                if (newPassword.isNotEmpty()) {
                    binding.ivPasswordClear.visibility = View.VISIBLE
                } else {
                    binding.ivPasswordClear.visibility = View.GONE
                }
                if (isPasswordValid) {
                    binding.tvFinish.setBackgroundResource(R.drawable.shape_common_btn_bg)
                    binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.tvFinish.isEnabled = true
                }else{
                    binding.tvFinish.setBackgroundResource(R.drawable.shape_common_btn_not_bg)
                    binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.common_color_9))
                    binding.tvFinish.isEnabled = false
                }
            }
        })
        binding.ivPasswordClear.setOnClickListener(this)
        binding.tvFinish.setOnClickListener(this)
    }

    // 新密码校验
    private var isPasswordValid = false

    override fun inflateBinding(): ActivitySafeSetPasswordBinding =
        ActivitySafeSetPasswordBinding.inflate(layoutInflater)

    override fun initView() {
        // 状态栏处理
        val identifier = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // Pads the top of the layout by the system status bar height. If that dimen is not found,
        // -1 is passed.
        binding.fl.setPadding(
            0,
            if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1, 0, 0
        )
        setLightStatusBar(true)

        // 弹出软键盘
        binding.etPassword.run {
            isFocusable = true
            isFocusableInTouchMode = true
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                // As in the other screen, requestFocus targets the EditText from run, so
                // showSoftInput has a focused view.
                requestFocus()
                showSoftInput(this@run, 0)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            R.id.ivBack -> finish()
            // 密码输入框清空
            R.id.ivPasswordClear -> binding.etPassword.setText("")
            // There is no in-flight guard here, so each tap on the enabled button calls
            // submitPassword again.
            R.id.tvFinish -> {
                viewModel.submitPassword(binding.etPassword.text.toString()) // 提交新密码
            }
        }
    }
}
