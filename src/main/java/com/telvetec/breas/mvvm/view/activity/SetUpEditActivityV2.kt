/*
 * Lets the user edit nickname, signature and sex, and copy their ID. initView fills the fields
 * once from the first user info emitted by SmsCodeCache.userInfoLiveData. The text watchers and
 * the sex picker call showRightText to reveal the title's right-hand save button when a value
 * differs from that snapshot. Tapping that button sends the space-stripped nickname, the picked or
 * original sex and the signature to the view model's submitUserInfo. The result callbacks then
 * show a toast or post event 111 on EventBus. userInfo, rightShown and selectedSex are shared
 * state, and nothing is submitted before userInfo has loaded, because the submit branch runs
 * inside userInfo?.apply.
 */
package com.telvetec.breas.mvvm.view.activity

import android.app.Activity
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
import com.qq.e.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import app.ui.main.databinding.ActivitySetUpEditBinding
import app.ui.main.mvvm.viewmodel.BaseViewModel
import app.ui.main.mvvm.contract.SetUpEditView
import app.ui.main.mvvm.contract.UserEditViewModel
import app.ui.main.mvvm.common.utils.StringUtils
import app.ui.main.mvvm.common.utils.ToastUtils
import app.ui.main.data.SmsCodeCache
import app.kit.core.lazy.LazyUtils
import app.base.core.event.Event
import app.base.core.mvvm.BaseActivity
import app.base.core.dialog.BottomDialog
import app.base.core.utils.JsonUtils
import org.greenrobot.eventbus.EventBus

/**修改昵称**/
class SetUpEditActivityV2 : BaseActivity<ActivitySetUpEditBinding>(), SetUpEditView {
    /**
     * Built inside a LazyUtils.lazy block and read through value; the apply block gives the model
     * a weak reference to the base context, this activity as activity and lifecycle owner, and a
     * repository from createRepository.
     */
    private val viewModel = LazyUtils.lazy<BaseViewModel> {
        ViewModelProvider(this).get(BaseViewModel::class.java).apply {
            context = WeakReference(baseContext)
            activity = this@SetUpEditActivityV2
            lifecycleOwner = this@SetUpEditActivityV2
            repository = createRepository()
        }
    }
    /**
     * Snapshot parsed from the first LiveData emission; while it is null the watchers, the picker
     * and the submit branch do nothing.
     */
    private var userInfo: UserInfo? = null
    /**
     * Set once the save button is shown and never reset here, so editing back to the original
     * values still leaves it visible and submittable.
     */
    private var rightShown = false
    /**
     * Sex chosen in the picker, 1 or 2; while null the loaded userInfo.sex is submitted instead.
     */
    private var selectedSex: Int? = null

    override fun inflateBinding(): ViewBinding {
        return ActivitySetUpEditBinding.inflate(layoutInflater)
    }
    
    override fun initView() {
        val context = getActivity()
        viewBinding().fl.apply {
            // 状态栏高度作为顶部内边距
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when no such resource exists, so the status bar height is
            // read only for a positive id.
            setPadding(0, if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else -1, 0, 0)
        }
        setStatusBarDarkText(true)
        viewBinding().include.tvTitle.text ="编辑资料"


        // Only the first emission fills the fields; once userInfo is set, later emissions are
        // ignored, so refreshed data never overwrites the user's edits.
        SmsCodeCache.userInfoLiveData.observe(this, Observer { resp ->
            if (userInfo == null) {
                userInfo = JsonUtils.parse(resp.data, UserInfo::class.java)
                viewBinding().etNickName.setText(userInfo!!.username)
                viewBinding().etSign.setText(userInfo!!.sign)
                viewBinding().tvSex.text = getSexText(userInfo!!.sex)
                viewBinding().tvId.text = userInfo!!.idnumber
            }
        })

    }

    override fun bindListeners() {
        viewBinding().include.ivBack.setOnClickListener(this)
        viewBinding().include.tvRight.setOnClickListener(this)
        viewBinding().tvSex.setOnClickListener(this)
        viewBinding().btnSubmit.setOnClickListener(this)

        viewBinding().etNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    
            }
        
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            // Reveals save only for non-empty text that differs from the loaded username, so
            // clearing the field never enables saving.
            override fun afterTextChanged(s: Editable) {
                if (s.toString() != ""){
                    userInfo?.apply {
                        if (userInfo?.username != s.toString()){
                            showRightText(this@SetUpEditActivityV2)
                        }
                    }
                }
            }
        })
    
        viewBinding().etSign.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            
            }
        
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        
            // Same rule as the nickname watcher, compared against the loaded signature.
            override fun afterTextChanged(s: Editable) {
                if (s.toString() != ""){
                    userInfo?.apply {
                        if (userInfo?.sign != s.toString()){
                            showRightText(this@SetUpEditActivityV2)
                        }
                    }
                }
            }
        })
    }

    //显示保存
    private fun showRightText(v: SetUpEditActivityV2) {
        // Only the first call changes visibility; later calls find rightShown already true.
        if (!rightShown) {
            viewBinding().include.tvRight.visibility = View.VISIBLE
            rightShown = true
        }
    }
    
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn_submit -> {
                // 复制 ID 到剪贴板
                val activity: Activity? = getActivity()
                // Copies whatever tvId currently shows, which is the loaded idnumber once userInfo
                // has arrived.
                val idText = viewBinding().tvId.text.toString()
                if (activity != null) {
                    val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", idText))
                    // If the conversion yields null, the toast text falls back to an empty string.
                    ToastUtils.showMessage(activity, activity.resources.getString(R.string.copy_success)?.let { StringUtils.convert(it, "lf") } ?: "")
                }
            }
            
            // Every space is removed, not only the ones at the ends; for example, " a b " becomes
            // "ab".
            R.id.tv_right -> userInfo?.apply {
                //id 昵称修改
                val nikeName: String =viewBinding().etNickName.text.toString().replace(" ","")
                // Submits only after some change revealed the button; with no pick, the sex falls
                // back to the loaded value, so a loaded 2 sends 2.
                if (rightShown){
                    (viewModel.value as UserEditViewModel).submitUserInfo(nikeName,selectedSex ?: sex,viewBinding().etSign.text.toString())
                }
            }

            R.id.tv_sex -> showSexPicker()
        }
    }

    private fun showSexPicker() {
        // A new view and dialog are built on every tap; the inflated root is cast to FrameLayout
        // below.
        val optionsDialog = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sex_option, null, false)
        // Fails at once with the missing resource name instead of a later null dereference.
        val tvMale = optionsDialog.findViewById<TextView>(R.id.tv_male)
            ?: throw NullPointerException("Missing required view with ID: " + optionsDialog.resources.getResourceName(R.id.tv_male))
        val tvCancel = optionsDialog.findViewById<TextView>(R.id.tv_cancel)
            ?: throw NullPointerException("Missing required view with ID: " + optionsDialog.resources.getResourceName(R.id.tv_cancel))
        val tvFemale = optionsDialog.findViewById<TextView>(R.id.tv_female)
            ?: throw NullPointerException("Missing required view with ID: " + optionsDialog.resources.getResourceName(R.id.tv_female))
    
        val bottomDialog = BottomDialog(getActivity(),optionsDialog as FrameLayout, Gravity.BOTTOM)
        bottomDialog.setOptions(true, false)
        bottomDialog.create()
        // Records 1 and reveals save only if the loaded sex differs; the label here uses the raw
        // string, while getSexText runs it through StringUtils.convert.
        tvMale.setOnClickListener {
            viewBinding().tvSex.text = getString(R.string.male)
            selectedSex = 1
            userInfo?.apply {
                if (sex != 1) {
                    showRightText(this@SetUpEditActivityV2)
                }
            }
            bottomDialog.dismiss()
        }
    
        // Same as the male option, recording 2.
        tvFemale.setOnClickListener {
            viewBinding().tvSex.text = getString(R.string.female)
            selectedSex = 2
            userInfo?.apply {
                if (sex != 2) {
                    showRightText(this@SetUpEditActivityV2)
                }
            }
            bottomDialog.dismiss()
        }
    
        // Cancelling leaves the label and selectedSex unchanged.
        tvCancel.setOnClickListener {
            bottomDialog.dismiss()
        }
        bottomDialog.show()
    }
    
    
    override fun onError(e: Throwable) {
    }
    
    //昵称重命名回调
    override fun onNicknameResult(bean: Bean<Any>) {
        // Code 200 counts as success: it shows a toast and posts event 111 but keeps the screen
        // open; any other code shows bean.msg.
        if (bean.code == 200) {
            ToastUtils.showSuccess(getActivity(), getString(R.string.save_success)?.let { StringUtils.convert(it, "lf") } ?: "")
            EventBus.getDefault().post(Event<Any>(111, null))
        } else {
            ToastUtils.showError(bean.msg)
        }
    }
    
    /**
     * Uses the same success test as onNicknameResult, but on 200 it posts event 111 and closes the
     * screen without a toast.
     */
    override fun onEditResult(bean: Bean<Any>) {
        if (bean.code == 200){
            EventBus.getDefault().post(Event<Any>(111, null))
            finish()
        }else{
            ToastUtils.showError(bean.msg)
        }
    }
    
    /**
     * Maps 1 and 2 to the male and female labels and any other value, such as 0, to the kong
     * string, each passed through StringUtils.convert.
     */
    private fun getSexText(sex: Int): String {
        when(sex){
            1->  return getString(R.string.male)?.let { StringUtils.convert(it, "lf") } ?: ""
            2->  return getString(R.string.female)?.let { StringUtils.convert(it, "lf") } ?: ""
            else-> return getString(R.string.kong)?.let { StringUtils.convert(it, "lf") } ?: ""
        }
    }
}
