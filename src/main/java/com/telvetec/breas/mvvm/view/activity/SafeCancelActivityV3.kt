/*
 * Lets the signed-in user delete their account after entering a password and confirming in a
 * dialog. initView shows the username from AppConfig.userInfoLiveData and sets up
 * SafeCancelViewModelImpl by hand before it is used. The confirm button checks the password
 * length, opens a ConfirmDialog, and only its confirm action calls cancelAccount. onLogoutResult
 * either shows the server message or clears the stored session, announces the sign-out and closes
 * the screen.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.common.core.event.Event
import app.common.tools.util.ActivityNavigator
import core.base.ui.activity.BaseActivity
import lib.tools.core.base.BaseViewModel
import core.app.main.config.AppConfig
import app.module.main.databinding.ActivitySafeCancelBinding
import app.module.main.mvvm.contract.LogoutCallback
import app.module.main.mvvm.contract.SafeCancelViewModel
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import common.app.main.mvvm.view.widget.dialog.ConfirmDialog
import app.module.main.mvvm.viewmodel.SafeCancelViewModelImpl
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import com.telvetec.breas.mvvm.model.AccountModel
import org.greenrobot.eventbus.EventBus

class SafeCancelActivityV3 : BaseActivity<ActivitySafeCancelBinding>(), LogoutCallback {

    /**
     * Assigned at the end of initView; onClick relies on it being set, so initView must run first.
     */
    private lateinit var viewModel: SafeCancelViewModel

    override fun inflateBinding(): ViewBinding {
        return ActivitySafeCancelBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val currentActivity = activity
        val topView = binding.fl
        val resourceId = currentActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Same status bar padding rule as elsewhere: -1 is used when the system dimension is
        // missing.
        topView.setPadding(
            0,
            if (resourceId > 0) currentActivity.resources.getDimensionPixelSize(resourceId) else -1,
            0,
            0
        )
        setLightStatusBar(true)
        AppConfig.userInfoLiveData.observe(this, Observer<Bean<UserInfo>> {
            // Updates happen only when data is non-null, so the null-data bean posted after a
            // successful cancel leaves the name unchanged.
            if (it.data != null) {
                binding.tvUsername.text = it.data?.username
            }
        })

        // The cast exposes contextRef, owner, view and model so they can be set directly. model is
        // created last, after the context, owner and view are in place.
        val model = ViewModelProvider(this)[SafeCancelViewModelImpl::class.java] as BaseViewModel<LogoutCallback, AccountModel>
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        // Cast back to the contract interface so onClick can call cancelAccount.
        viewModel = model as SafeCancelViewModel
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> finish()

            binding.tvConfirm.id -> {
                val password = binding.etContent.text.toString().trim()
                // The length is checked after trimming: "  abc1234 " becomes "abc1234", which is 7
                // characters and is rejected before any dialog appears.
                if (password.length < 8) {
                    val string = getString(R.string.invalidPassword)
                    ToastUtils.show(activity, if (string != null) StringUtils.unescape(string, "lf") else "")
                } else {
                    val string = getString(R.string.confirmCancel)
                    ConfirmDialog(
                        activity, if (string != null) StringUtils.unescape(string, "lf") else ""
                    ).apply {
                        setOnConfirmListener {
                            // The request is sent only from the dialog's confirm action;
                            // dismissing the dialog sends nothing.
                            viewModel.cancelAccount(password)
                        }
                        show(null, null)
                    }
                }
            }
        }
    }

    /**
     * Errors are shown as a message. The user stays on this screen.
     */
    override fun onError(e: Throwable) {
        ToastUtils.show(e.message ?: e.toString())
    }

    override fun onLogoutResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            val string = getString(R.string.cancelSuccess)
            ToastUtils.show(if (string != null) StringUtils.unescape(string, "lf") else "")
            // Clears the "userInfo" preferences through the activity returned by
            // ActivityNavigator; if that returns null, this step is skipped.
            ActivityNavigator.currentActivity()?.apply {
                getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().run {
                    clear()
                    apply()
                }
            }
            AppConfig.setToken("")
            AppConfig.saveUserName("")
            AppConfig.userInfo = null
            AppConfig.userInfo = null
            // Posts a bean with code 200 and null data so observers of the LiveData see that no
            // user is signed in.
            AppConfig.userInfoLiveData.value = Bean<UserInfo>().apply {
                code = 200
                data = null
            }
            // Posts an Event with code 107, signs the analytics profile off and closes the screen.
            // On a non-200 code, only the message is shown and the user stays here.
            EventBus.getDefault().post(Event<Any>(107, null))
            MobclickAgent.onProfileSignOff()
            finish()
        } else {
            ToastUtils.show(bean.msg)
        }
    }

}
