/*
 * First step of setting a privacy password. The user types four characters, which enables the
 * button, and a click passes the text to PrivacyPasswordReconfirmActivityV2 under the "password"
 * key. This screen stays open behind the next one until back is pressed or a code 135 event
 * arrives, such as the one PrivacyCloseActivityV2 posts after a successful close.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.base.tools.event.Event
import app.base.tools.helper.ActivityNavigator
import app.base.tools.ui.BaseActivity
import app.main.core.databinding.ActivityPrivacyPasswordBinding
import com.telvetec.breas.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyPasswordActivityV2 : BaseActivity<ActivityPrivacyPasswordBinding>() {

    /**
     * Set only by the text listener, and true exactly when the text has four characters.
     */
    private var passwordComplete = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                this.finish()
            }
            R.id.tv -> {
                val bundle = Bundle().apply {
                    // The text is read at click time, so it holds the four characters that enabled
                    // the button.
                    putString("password", binding.et.text)
                }
                ActivityNavigator.startActivity(PrivacyPasswordReconfirmActivityV2::class.java, bundle)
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

    override fun inflateBinding(): ActivityPrivacyPasswordBinding {
        return ActivityPrivacyPasswordBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        val activity = getActivity()
        val i = binding.fl
        // Push the content below the status bar
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        i.setPadding(0, if (resId > 0) activity.resources.getDimensionPixelSize(resId) else -1, 0, 0)
        setLightStatusBar(true)

        val verifyCodeView = binding.et
        verifyCodeView.isFocusable = true
        verifyCodeView.isFocusableInTouchMode = true
        val imm = verifyCodeView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        verifyCodeView.requestFocus()
        // Focus is requested first so the soft keyboard opens straight on the password field when
        // the screen appears.
        imm.showSoftInput(verifyCodeView, 0)
    }
    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.et.setOnTextChangeListener {
            // Every text change checks the length again, so deleting a character after reaching
            // four disables the button.
            passwordComplete = it.length == 4
            if (passwordComplete) {
                binding.tv.setBackgroundResource(R.drawable.shape_bg_btn_red_radius_100)
                binding.tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                binding.tv.isEnabled = true
            } else {
                binding.tv.setBackgroundResource(R.drawable.shape_bg_btn_f7f7f7_radius_100)
                binding.tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_b9b9b9))
                binding.tv.isEnabled = false
            }
        }
        binding.tv.setOnClickListener(this)
    }
}
