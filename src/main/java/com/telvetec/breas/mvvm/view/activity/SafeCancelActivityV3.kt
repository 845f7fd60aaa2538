package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.core.event.Event
import app.base.core.manager.navigation.ActivityNavigator
import app.base.core.ui.BaseActivity
import app.base.core.ui.BaseViewModel
import app.module.main.config.AppConfig
import app.module.main.databinding.ActivitySafeCancelBinding
import app.module.main.mvvm.contract.LogoutCallback
import app.module.main.mvvm.contract.SafeCancelViewModel
import app.module.main.mvvm.view.util.StringUtils
import app.module.main.mvvm.view.util.ToastUtils
import app.module.main.mvvm.view.widget.dialog.ConfirmDialog
import app.module.main.mvvm.viewmodel.SafeCancelViewModelImpl
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import u15b8.ue2e.ue2e.u1109

/**
 * Cancels the account after a password length check and a confirmation dialog.
 */
class SafeCancelActivityV3 : BaseActivity<ActivitySafeCancelBinding>(), LogoutCallback {

    private lateinit var viewModel: SafeCancelViewModel

    override fun inflateBinding(): ViewBinding {
        return ActivitySafeCancelBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val currentActivity = activity
        val topView = binding.fl
        val resourceId = currentActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
        topView.setPadding(
            0,
            if (resourceId > 0) currentActivity.resources.getDimensionPixelSize(resourceId) else -1,
            0,
            0
        )
        setStatusBarEnabled(true)
        // Emissions with null data are skipped, so the shown username is never cleared by this
        // observer.
        AppConfig.userInfoLiveData.observe(this, Observer<Bean<UserInfo>> {
            if (it.data != null) {
                binding.tvUsername.text = it.data?.username
            }
        })

        // The ViewModel is wired by hand. The final cast requires SafeCancelViewModelImpl to
        // implement SafeCancelViewModel.
        val model = ViewModelProvider(this)[SafeCancelViewModelImpl::class.java] as BaseViewModel
        // baseContext is held weakly, so the ViewModel does not keep the context alive.
        model.contextReference = WeakReference(baseContext)
        model.lifecycleOwner = this
        model.view = this
        model.repository = model.createRepository()
        viewModel = model as SafeCancelViewModel
    }

    override fun setupListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> finish()

            binding.tvConfirm.id -> {
                // The password is trimmed first, so surrounding spaces do not count toward the
                // 8-character minimum.
                val password = binding.etContent.text.toString().trim()
                if (password.length < 8) {
                    val string = getString(R.string.invalidPassword)
                    ToastUtils.showError(activity, if (string != null) StringUtils.convert(string, "lf") else "")
                } else {
                    val string = getString(R.string.confirmCancel)
                    ConfirmDialog(
                        activity, if (string != null) StringUtils.convert(string, "lf") else ""
                    ).apply {
                        setOnConfirm {
                            // The request is sent only when the dialog is confirmed.
                            viewModel.cancelAccount(password)
                        }
                        show(null, null)
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored. The user gets no message and stays on this screen.
     */
    override fun onError(e: Throwable) {
    }

    override fun onLogoutResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            val string = getString(R.string.cancelSuccess)
            ToastUtils.showToast(if (string != null) StringUtils.convert(string, "lf") else "")
            // The stored preferences are cleared only if a current context is available.
            ActivityNavigator.currentContext()?.apply {
                getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().run {
                    clear()
                    apply()
                }
            }
            // Clears the local session before the signed-out state is published below.
            AppConfig.saveToken("")
            AppConfig.saveUserName("")
            AppConfig.cachedUser = null
            AppConfig.cachedProfile = null
            // Observers receive code 200 with null data. This activity's own observer skips it.
            AppConfig.userInfoLiveData.value = Bean<UserInfo>().apply {
                code = 200
                data = null
            }
            // Event 107 is posted before the activity finishes.
            u1109.ᄉ().ኮ(Event<Any>(107, null))
            MobclickAgent.onProfileSignOff()
            finish()
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

}
