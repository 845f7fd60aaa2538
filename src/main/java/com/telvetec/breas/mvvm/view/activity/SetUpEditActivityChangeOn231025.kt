/*
 * Lets the signed-in user edit their nickname, signature and sex, and copy their ID. createBinding
 * builds the view binding by hand, and initView fills the fields from the first UserDataHolder
 * emission into userInfo. Text watchers and the sex popup compare each edit against userInfo and
 * reveal the save button through showRightButton, which sets rightButtonShown. The save click only
 * calls editUserInfo on the view model, cast to SetUpEditPresenter, once that flag is set. Results
 * come back through onUserInfoEdited or onUserInfoSaved, which post an EventBus event on success.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

import app.core.main.data.UserDataHolder
import app.core.main.databinding.ActivitySetUpEditBinding
import app.core.main.databinding.IncludeTitleBinding
import app.core.main.mvvm.common.listener.DismissPopupClickListener
import app.core.main.mvvm.common.util.TextConverter
import app.core.main.mvvm.common.util.ToastUtils
import app.core.main.mvvm.contract.SetUpEditPresenter
import app.core.main.mvvm.contract.SetUpEditView
import app.core.main.mvvm.viewmodel.SetUpEditViewModel
import app.framework.lib.base.BaseActivity
import app.framework.lib.event.MessageEvent
import app.framework.lib.util.GsonUtils
import app.framework.lib.widget.BottomPopup
import app.support.kotlin.delegate.LazyFactory

class SetUpEditActivityChangeOn231025 : BaseActivity<ActivitySetUpEditBinding>(), SetUpEditView {
    /**
     * Builds the view model on first access. The context is held only through a WeakReference, so
     * the view model keeps no strong link to it. The activity is set as both owner and listener,
     * and the model is created last, after those fields are set.
     */
    val viewModel: Lazy<SetUpEditViewModel> = LazyFactory.create {
        ViewModelProvider(this).get(SetUpEditViewModel::class.java).also {
            it.contextRef = WeakReference(baseContext)
            it.owner = this
            it.listener = this
            it.model = it.createModel()
        }
    }

    /**
     * 当前登录用户的数据
     */
    var userInfo: UserInfo? = null

    // 保存按钮是否已显示
    var rightButtonShown = false

    // 弹窗中选择的性别
    private var editedSex: Int? = null

    /**
     * Inflates the layout and looks up each required child in a fixed order. Before each lookup,
     * missingId is set to the id being searched, so if a view is absent the exception names the
     * first one missing. When every view is found, the binding is built with the root cast to
     * ConstraintLayout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427396, null, false)
        var missingId = 2131230986
        val etNickName = view.findViewById<EditText>(2131230986)
        if (etNickName != null) {
            missingId = 2131230989
            val etSign = view.findViewById<EditText>(2131230989)
            if (etSign != null) {
                missingId = 2131231001
                val fl = view.findViewById<FrameLayout>(2131231001)
                if (fl != null) {
                    missingId = 2131231057
                    val firstLabel = view.findViewById<TextView>(2131231057)
                    if (firstLabel != null) {
                        missingId = 2131231063
                        val includeView = view.findViewById<View>(2131231063)
                        if (includeView != null) {
                            val include = IncludeTitleBinding.bind(includeView)
                            missingId = 2131231066
                            val secondLabel = view.findViewById<TextView>(2131231066)
                            if (secondLabel != null) {
                                missingId = 2131231875
                                val thirdLabel = view.findViewById<TextView>(2131231875)
                                if (thirdLabel != null) {
                                    missingId = 2131231999
                                    val fourthLabel = view.findViewById<TextView>(2131231999)
                                    if (fourthLabel != null) {
                                        missingId = 2131232195
                                        val tvCopy = view.findViewById<TextView>(2131232195)
                                        if (tvCopy != null) {
                                            missingId = 2131232238
                                            val tvId = view.findViewById<TextView>(2131232238)
                                            if (tvId != null) {
                                                missingId = 2131232303
                                                val tvSex = view.findViewById<TextView>(2131232303)
                                                if (tvSex != null) {
                                                    return ActivitySetUpEditBinding(
                                                        view as ConstraintLayout, etNickName, etSign, fl,
                                                        firstLabel, include, secondLabel, thirdLabel, fourthLabel,
                                                        tvCopy, tvId, tvSex
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView() {
        val activity = getActivity()
        val layout = getBinding().fl
        // 状态栏高度作为顶部内边距
        val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The top padding is the platform's status bar height when that dimension resolves to an
        // id above 0; otherwise -1 is passed as the top padding.
        layout.setPadding(0, if (statusBarId > 0) activity.resources.getDimensionPixelSize(statusBarId) else -1, 0, 0)
        setRow(true)
        getBinding().include.tvTitle.text = "编辑资料"
        // Only the first emission fills the fields, because userInfo is then non-null. Later
        // emissions leave the typed text and the stored userInfo unchanged, so edits are always
        // compared against the first loaded values.
        UserDataHolder.userData.observe(this@SetUpEditActivityChangeOn231025) { bean ->
            if (userInfo == null) {
                userInfo = GsonUtils.fromObject(bean.data, UserInfo::class.java)
                getBinding().etNickName.setText(userInfo!!.username)
                getBinding().etSign.setText(userInfo!!.sign)
                getBinding().tvSex.text = getSexText(userInfo!!.sex)
                getBinding().tvId.text = userInfo!!.idnumber
            }
        }
    }

    override fun initListener() {
        getBinding().apply {
            //设置返回按钮监听
            include.ivBack.setOnClickListener(this@SetUpEditActivityChangeOn231025)
            //设置保存按钮监听
            include.tvRight.setOnClickListener(this@SetUpEditActivityChangeOn231025)
            //设置修改性别
            tvSex.setOnClickListener(this@SetUpEditActivityChangeOn231025)
            //复制按钮
            tvCopy.setOnClickListener(this@SetUpEditActivityChangeOn231025)
            //用户昵称输入框文本变化监听
            etNickName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Shows the save button only for a non-empty value that differs from the loaded
                // username. For example, loaded "Tom" and typed "Tom1" shows it. Going back to
                // "Tom" keeps it visible, since nothing here hides it. Clearing the field never
                // reveals it.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString() != "" && userInfo != null) {
                        //新输入的内容和原文本不同
                        if (userInfo!!.username != s.toString()) {
                            showRightButton()
                        }
                    }
                }
            })
            //个性签名输入框文本变化监听
            etSign.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Same rule for the signature. An empty signature cannot reveal the button,
                    // but if another edit has shown it, the save sends the empty signature.
                    if (s.toString() != "" && userInfo != null) {
                        //新输入的内容和原文本不同
                        if (userInfo!!.sign != s.toString()) {
                            showRightButton()
                        }
                    }
                }
            })
        }
    }

    override fun onRequestFailure(e: Throwable) {
    }

    /**
     * Dispatches on the clicked view's id. Ids with no branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            2131231080 -> finish()

            //保存
            2131232299 ->
                userInfo?.let { u ->
                    val nickName = getBinding().etNickName.text.toString().replace(" ", "")
                    // Saving happens only after an edit has shown the button. Every space is
                    // removed from the nickname, not just the ends. Sex is sent as chosen in the
                    // popup, or as loaded, and the signature is sent as typed, even if empty.
                    if (rightButtonShown) {
                        (viewModel.value as SetUpEditPresenter).editUserInfo(
                            nickName,
                            editedSex ?: u.sex,
                            getBinding().etSign.text.toString())
                    }
                }

            // Inflates the popup layout and checks its three children with the same missingId
            // scheme as createBinding. The two options pass 1 and 2 to selectSex.
            2131232303 -> {
                //性别选择
                val view = LayoutInflater.from(getActivity()).inflate(2131427444, null, false)
                var missingId = 2131232175
                val firstOption = view.findViewById<TextView>(2131232175)
                if (firstOption != null) {
                    missingId = 2131232180
                    val cancel = view.findViewById<TextView>(2131232180)
                    if (cancel != null) {
                        missingId = 2131232226
                        val secondOption = view.findViewById<TextView>(2131232226)
                        if (secondOption != null) {
                            //创建底部弹窗
                            BottomPopup(getActivity(), view as FrameLayout, Gravity.BOTTOM).apply {
                                isTransparentBackground(true, false)
                                backgroundShadow()
                                // selectSex runs before dismiss, so the label and editedSex are
                                // updated before the popup closes.
                                firstOption.setOnClickListener { selectSex(1); dismiss() }
                                secondOption.setOnClickListener { selectSex(2); dismiss() }
                                //取消
                                cancel.setOnClickListener(DismissPopupClickListener(this))
                                //显示底部弹窗
                                show()
                            }
                            // Returns after showing the popup, so the throw below runs only when a
                            // child view is missing.
                            return
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            //复制用户ID
            2131232195 ->
                getActivity()?.let { activity ->
                    //获取当前用户ID
                    val id = getBinding().tvId.text.toString()
                    //复制
                    with(activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager) {
                        // Copies the ID exactly as displayed in tvId, not from userInfo. The clip
                        // label is the fixed text "Label".
                        setPrimaryClip(ClipData.newPlainText("Label", id))
                    }
                    // Toasts a confirmation after the copy, using a resource string passed through
                    // TextConverter with "lf".
                    ToastUtils.showToast(activity, TextConverter.convert(activity.resources.getString(2131689579), "lf"))
                }
        }
    }

    /**
     * Result of the save request. Code 200 posts event 111 with null data, then closes the screen.
     * Any other code shows the server message and keeps the screen open, so the user can retry.
     */
    override fun onUserInfoEdited(bean: Bean<Any>) {
        if (bean.code == 200) {
            EventBus.getDefault()
                .post(MessageEvent<Any>(111, null))
            //关闭当前页面
            finish()
        } else {
            ToastUtils.showMessage(bean.msg)
        }
    }

    /**
     * On code 200, shows a success toast and posts the same event 111 as onUserInfoEdited, but
     * does not finish the activity. Any other code shows bean.msg.
     */
    override fun onUserInfoSaved(bean: Bean<Any>) {
        if (bean.code == 200) {
            ToastUtils.showSuccess(getActivity(), TextConverter.convert(getString(2131689517), "lf"))
            EventBus.getDefault()
                .post(MessageEvent<Any>(111, null))
        } else {
            ToastUtils.showMessage(bean.msg)
        }
    }

    /**
     * Idempotent: only the first call makes the button visible. rightButtonShown is never reset in
     * this class, so once the button is shown it stays shown.
     */
    fun showRightButton() {
        if (!rightButtonShown) {
            getBinding().include.let {
                //显示保存按钮
                it.tvRight.visibility = View.VISIBLE
            }
            rightButtonShown = true
        }
    }

    /**
     * Records the choice even when it equals the loaded value, so a later save sends it. The
     * button appears only on a real change. For example, with loaded sex 1, choosing 2 shows the
     * button, while choosing 1 only updates the label.
     */
    private fun selectSex(sex: Int) {
        editedSex = sex
        getBinding().tvSex.text = getSexText(sex)
        if (userInfo != null && userInfo!!.sex != sex) {
            showRightButton()
        }
    }

    companion object {

        /**
         * Defined as an extension on the activity so it can call getString. Sex 1 and 2 map to
         * their own strings, and any other value, such as 0, falls to the third string.
         */
        fun SetUpEditActivityChangeOn231025.getSexText(sex: Int): String {
            return when (sex) {
                1 -> TextConverter.convert(getString(2131689528), "lf")
                2 -> TextConverter.convert(getString(2131689640), "lf")
                else -> TextConverter.convert(getString(2131689790), "lf")
            }
        }

    }
}
