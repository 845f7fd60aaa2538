/*
 * Profile editing screen that fills the nickname, signature, sex and ID fields once from the
 * shared user-info LiveData, tracks edits, and sends changes through a view model whose results
 * return through the EditInfoView callbacks. The local userInfo copy is the baseline that both
 * text watchers compare against, and the first difference reveals the right-hand save button
 * through markChanged. Saving calls updateUserInfo only when hasChanges is set, and a successful
 * result posts an Event with code 111 on EventBus. Sex is picked from a bottom popup that writes
 * the choice into userInfo.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean

import java.lang.ref.WeakReference

import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.base.framework.popup.CommonPopup
import com.common.core.util.JsonUtils
import core.app.main.config.AppConfig
import app.core.main.databinding.ActivitySetUpEditBinding
import app.core.main.mvvm.common.listener.PopupDismissListener
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.core.main.mvvm.contract.EditInfoModel
import app.core.main.mvvm.contract.EditInfoView
import app.core.main.mvvm.viewmodel.SetUpEditViewModel

import org.greenrobot.eventbus.EventBus

class SetUpEditActivityV3 : BaseActivity<ActivitySetUpEditBinding>(),
        EditInfoView {


    // ✅ 初始化 ViewModel
    val viewModel: Lazy<EditInfoModel> = lazy {
        // Built on first access of value; ViewModelProvider returns the same instance for this
        // owner, and the activity is set as owner and view so the EditInfoView callbacks land
        // here, while the context is held only through a weak reference.
        val activity = this
        ViewModelProvider(activity).get(SetUpEditViewModel::class.java).also { viewModel ->
            viewModel.contextRef = WeakReference(activity.baseContext)
            viewModel.owner = activity
            viewModel.view = activity
            viewModel.model = viewModel.createModel()
        }
    }

    // 用户信息缓存
    var userInfo: UserInfo? = null
    /**
     * Becomes true on the first edit and is not reset in this class; the save click does nothing
     * while it is false.
     */
    var hasChanges = false
    private fun markChanged() {
        // The guard lets every keystroke call this freely: the button is shown and the flag set
        // only on the first change.
        if (!hasChanges) {
            binding.include.tvRight.visibility = View.VISIBLE
            hasChanges = true
        }
    }

    override fun initView() {
        val activity = activity
        val layout = binding.fl
        // 状态栏高度作为顶部内边距
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height is looked up by resource name at runtime and used as top padding
        // for the root layout.
        layout.setPadding(0, if (resId > 0) activity.resources.getDimensionPixelSize(resId) else -1, 0, 0)
        setLightStatusBar(true)
        binding.include.tvTitle.text = "编辑资料"
        // 使用 LiveData 订阅数据
        AppConfig.userInfoLiveData.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any) {
                val info = (t as Bean<*>)
                // Only the first emission fills the form, so later updates of the shared LiveData
                // do not overwrite what the user is typing; the value arrives as Any and is cast
                // to Bean before its data is converted to UserInfo.
                if (userInfo == null) {
                    userInfo = JsonUtils.copy(info.data, UserInfo::class.java)
                    binding.etNickName.setText(userInfo!!.username)
                    binding.etSign.setText(userInfo!!.sign)
                    binding.tvSex.text = getSexText(userInfo!!.sex)
                    binding.tvId.text = userInfo!!.idnumber
                }
            }
        })
    }

    /**
     * Maps 1 and 2 to their own strings and any other value, such as 0, to a third; each is
     * unescaped with "lf" and falls back to empty.
     */
    private fun getSexText(sex: Int) = when (sex) {
        1 -> getString(2131689528)?.let { StringUtils.unescape(it, "lf") } ?: ""
        2 -> getString(2131689640)?.let { StringUtils.unescape(it, "lf") } ?: ""
        else -> getString(2131689790)?.let { StringUtils.unescape(it, "lf") } ?: ""
    }

    /**
     * Code 200 posts event 111 on EventBus and closes the screen; any other code shows bean.msg
     * and leaves the screen open.
     */
    override fun onEditResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            val event = Event<Any>(111, null)
            EventBus.getDefault().post(event)
            finish()
            return
        }
        ToastUtils.show(bean.msg)
    }

    /**
     * Unlike onEditResult, success keeps the screen open and shows a toast before posting event
     * 111.
     */
    override fun onSaveResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            ToastUtils.show(activity, getString(2131689517)?.let { StringUtils.unescape(it, "lf") } ?: "")
            val event = Event<Any>(111, null)
            EventBus.getDefault().post(event)
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    override fun inflateBinding(): ViewBinding = ActivitySetUpEditBinding.inflate(layoutInflater)
    override fun initListeners() {
        binding.include.ivBack.setOnClickListener(this)
        binding.include.tvRight.setOnClickListener(this)
        binding.tvSex.setOnClickListener(this)
        binding.tvCopy.setOnClickListener(this)
        binding.etNickName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Empty text never counts, and nothing counts before userInfo loads, because the
                // let yields null and null == true is false. Example: with username "abc", typing
                // "abcd" marks a change, and deleting back to "abc" does not undo it.
                if (s.toString() != "" && userInfo?.let { s.toString() != it.username } == true) {
                    markChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.etSign.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Same rule as the nickname watcher, compared against sign.
                if (s.toString() != "" && userInfo?.let { s.toString() != it.sign } == true) {
                    markChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

    }

    override fun onError(e: Throwable) {}
    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            2131231080 -> {
                finish()
            }
            // 复制 ID
            2131232195 -> {
                val mActivity = activity
                // Copies exactly what the ID view currently shows, under a fixed clip label, then
                // shows a confirmation toast.
                val mContent = binding.tvId.text.toString()
                if (mActivity != null) {
                    val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val mClipData = ClipData.newPlainText("Label", mContent)
                    cm.setPrimaryClip(mClipData)
                    ToastUtils.show(
                        mActivity,
                        mActivity.resources.getString(2131689579)?.let { StringUtils.unescape(it, "lf") } ?: ""
                    )
                }
            }
            // 保存
            2131232299 -> {
                // Nothing is saved before user info has loaded. Spaces are stripped from the
                // nickname, so "a b c" is sent as "abc", while the signature goes as typed and sex
                // comes from userInfo, which the popup updates.
                var currentInfo = userInfo ?: return
                var nickName = binding.etNickName.text.toString().replace(" ", "")
                if (hasChanges) {
                    viewModel.value.updateUserInfo(nickName, currentInfo.sex, binding.etSign.text.toString())

                }
            }
            // 选择性别
            2131232303 -> {
                showSexPopup()
            }
        }
    }

    // ✅ 性别选择弹框
    private fun showSexPopup() {
        val popupView = LayoutInflater.from(activity).inflate(2131427444, null, false)
        // Each required child is looked up in turn and missingId follows the one being checked, so
        // the exception at the end names the first view that was absent.
        var missingId = 2131232175
        val tvFirstOption = popupView.findViewById<TextView>(2131232175)
        if (tvFirstOption != null) {
            missingId = 2131232180
            val tvCancel = popupView.findViewById<TextView>(2131232180)
            if (tvCancel != null) {
                missingId = 2131232226
                val tvSecondOption = popupView.findViewById<TextView>(2131232226)
                if (tvSecondOption != null) {
                    // The inflated root is cast to FrameLayout for CommonPopup, which is anchored
                    // at the bottom.
                    val root = popupView as FrameLayout
                    val popup = CommonPopup(activity, root, Gravity.BOTTOM)
                    popup.setCancelable(true, false)
                    popup.build()

                    tvFirstOption.setOnClickListener {
                        binding.tvSex.text = getSexText(1)
                        // Sex is written only once userInfo has loaded, and the change is marked
                        // even when the same sex is picked again.
                        userInfo?.let { it.sex = 1; markChanged() }
                        PopupDismissListener(popup).onClick(it)
                    }

                    tvSecondOption.setOnClickListener {
                        binding.tvSex.text = getSexText(2)
                        userInfo?.let { it.sex = 2; markChanged() }
                        PopupDismissListener(popup).onClick(it)
                    }

                    tvCancel.setOnClickListener(PopupDismissListener(popup))

                    // ✅ 显示弹出框
                    popup.show()
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + popupView.resources.getResourceName(missingId))
    }

}
