/*
 * Runs a phone-and-password login screen. createBinding inflates the layout and binds its views by
 * hand, and initView pads the header, focuses the phone field with the keyboard open, logs a
 * page-show analytics event and builds the clickable agreement, privacy and forgot-password text.
 * Text watchers keep two validity flags and call updateLoginButton, which enables the login button
 * only when both are true. A tap on login passes both fields to a lazily built view-model
 * presenter, and the requesting flag blocks repeat taps until onLoginResult or onError clears it.
 * An event with code 103 closes the screen.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.core.Analytics
import app.base.lib.event.Event
import app.base.lib.mvvm.BaseActivity
import app.base.lib.report.JsonUtils
import app.client.main.R
import app.client.main.databinding.ActivityLoginPasswordBinding
import app.client.main.mvvm.contract.LoginPresenter
import app.client.main.mvvm.contract.LoginView
import app.client.main.mvvm.view.span.ForgetPasswordSpan
import app.client.main.mvvm.view.span.PrivacySpan
import app.client.main.mvvm.view.span.UserAgreementSpan
import app.client.main.mvvm.view.util.StringUtils
import app.client.main.mvvm.view.util.ToastUtils
import app.client.main.mvvm.viewmodel.LoginViewModel
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginPasswordActivityV2 : BaseActivity<ActivityLoginPasswordBinding>(), LoginView {

    /**
     * Set true once a login call is made and cleared by onLoginResult or onError, so taps on login
     * made while a request is pending are ignored.
     */
    private var requesting = false
    /**
     * Written only by the password watcher and read by updateLoginButton.
     */
    private var passwordValid = false
    /**
     * Written only by the phone watcher on each edit and read by updateLoginButton.
     */
    private var mobileValid = false
    /**
     * Requires exactly 11 digits starting with 1: for example "13800000000" matches, while a
     * 10-digit number or one starting with 2 does not.
     */
    private val phonePattern = "^1[0-9]{10}$"

    /**
     * Inflates with no parent and casts the root to ConstraintLayout, so a layout with a different
     * root type fails here with a ClassCastException.
     */
    override fun createBinding(): ActivityLoginPasswordBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_password, null, false)
        val layout = view as ConstraintLayout
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.etMobile
        val etMobile = view.findViewById<EditText>(id)
        if (etMobile != null) {
            id = R.id.etPassword
            val etPassword = view.findViewById<EditText>(id)
            if (etPassword != null) {
                id = R.id.fl
                val fl = view.findViewById<FrameLayout>(id)
                if (fl != null) {
                    id = R.id.ivBack
                    val ivBack = view.findViewById<ImageView>(id)
                    if (ivBack != null) {
                        id = R.id.ivMobileClear
                        val ivMobileClear = view.findViewById<ImageView>(id)
                        if (ivMobileClear != null) {
                            id = R.id.ivPasswordClear
                            val ivPasswordClear = view.findViewById<ImageView>(id)
                            if (ivPasswordClear != null) {
                                id = R.id.tvForget
                                val tvForget = view.findViewById<TextView>(id)
                                if (tvForget != null) {
                                    id = R.id.tvLogin
                                    val tvLogin = view.findViewById<TextView>(id)
                                    if (tvLogin != null) {
                                        id = R.id.tvProtocol
                                        val tvProtocol = view.findViewById<TextView>(id)
                                        if (tvProtocol != null) {
                                            return ActivityLoginPasswordBinding(
                                                view, layout, etMobile, etPassword, fl, ivBack,
                                                ivMobileClear, ivPasswordClear, tvForget, tvLogin,
                                                tvProtocol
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
        // The message uses the resource name of the last id tried, which is the first view that
        // was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        setImmersive(true)

        // Keeps -1 when the platform dimen lookup returns 0, meaning no such resource exists.
        var statusBarHeight = -1
        var resourceId = resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        // Puts the status bar height in as top padding so the content of fl starts below the
        // status bar.
        binding.fl.setPadding(0, statusBarHeight, 0, 0)
        binding.etMobile.isFocusable = true
        binding.etMobile.isFocusableInTouchMode = true
        val inputManager = binding.etMobile.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // The field takes focus before showSoftInput, because the keyboard is requested for that
        // view.
        binding.etMobile.requestFocus()
        inputManager.showSoftInput(binding.etMobile, 0)

        // Sends a PageShow event with pageLoginShow=phoneLogin plus the shared parameters that
        // addCommonParams adds to the JSON.
        val map = LinkedHashMap<String, String>()
        map["pageLoginShow"] = "phoneLogin"
        val jo = JSONObject(map)
        JsonUtils.addCommonParams(jo)
        Analytics.instance.onEventV3("PageShow", jo)


        //描红颜色
        //描红颜色
        binding.tvProtocol.highlightColor =
            ContextCompat.getColor(this, R.color.point_black_10pt)

        //设置文本
        //设置文本
        val startText =
            getString(R.string.user_protocol_and_privacy_policy)
        // Falls back to an empty string if the resource text is null. The span offsets below are
        // hard-coded, so this text must be at least 16 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        val content = SpannableString(startText?.let { StringUtils.replaceLineBreak(it, "lf") } ?: "")

        //设置Span
        //设置Span
        content.setSpan(
            UserAgreementSpan(this), 7, 7 + 4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The end index is exclusive, so each range covers 4 characters: 7 to 11 for the agreement
        // link and 12 to 16 for the privacy link.
        content.setSpan(
            PrivacySpan(this), 12, 12 + 4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //设置前景色（高亮）
        //设置前景色（高亮）
        content.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.violet)),
            7, 7 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The violet color spans use the same ranges as the click spans, so only the linked words
        // are colored.
        content.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.violet)),
            12, 12 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //设置生效
        //设置生效
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        // Without LinkMovementMethod the click spans never get touch events. highlightColor, set
        // above, is the background shown while a link is pressed.
        binding.tvProtocol.text = content

        //描红颜色
        //描红颜色
        binding.tvForget.highlightColor =
            ContextCompat.getColor(this, R.color.point_black_10pt)

        //设置文本
        //设置文本
        val startText2 =
            getString(R.string.forget_password)
        // Unlike the protocol text, the click span and the color span here both cover the whole
        // string.
        val text = SpannableString(startText2?.let { StringUtils.replaceLineBreak(it, "lf") } ?: "")

        //设置Span
        //设置Span
        text.setSpan(
            ForgetPasswordSpan(this), 0, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //设置前景色（高亮）
        //设置前景色（高亮）
        text.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity,
                    R.color.dark_violet
                )
            ), 0, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //设置生效
        //设置生效
        binding.tvForget.movementMethod = LinkMovementMethod.getInstance()
        // Applying the movement method is what lets ForgetPasswordSpan get taps.
        binding.tvForget.text = text
    }

    /**
     * The back, clear and login views all use this activity as their click listener, and onClick
     * routes on the view id.
     */
    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val mobile = editable.toString()
                // Recompiles the pattern on every edit. A null Editable becomes the string "null",
                // which does not match.
                mobileValid = Pattern.compile(phonePattern).matcher(mobile).matches()
                if (mobile.isNotEmpty()) {
                    binding.ivMobileClear.visibility = View.VISIBLE
                } else {
                    binding.ivMobileClear.visibility = View.GONE
                }
                // Runs after each edit, so the button state always follows the current text.
                updateLoginButton()
            }

        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(args: Editable?) {
                val password = args.toString()
                // Counts length only: "12345" is invalid and "123456" is valid, whatever the
                // characters.
                passwordValid = password.length >= 6
                if (password.isNotEmpty()) {
                    binding.ivPasswordClear.visibility = View.VISIBLE
                } else {
                    binding.ivPasswordClear.visibility = View.GONE
                }
                updateLoginButton()
            }

        })
        binding.ivMobileClear.setOnClickListener(this)
        binding.ivPasswordClear.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
    }

    /**
     * EventBus delivers this on the main thread. Only code 103 is handled, and every other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any?>) {
        when (event.code) {
            103 -> finish()
        }
    }

    /**
     * Built on the first login tap. It gives the view model a weak reference to baseContext, this
     * activity as owner and view, and a fresh model before returning it as the presenter.
     */
    private val presenter: LoginPresenter by lazy {
        val viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            // Setting empty text fires the watcher, which hides the clear icon, sets the flag to
            // false and disables the button.
            R.id.ivMobileClear -> binding.etMobile.setText("")
            R.id.ivPasswordClear -> binding.etPassword.setText("")
            R.id.tvLogin -> {
                // The login button is enabled only when both flags are true, and this guard stops
                // a second call while one is still pending.
                if (!requesting) {
                    presenter.login(
                        binding.etMobile.text.toString(),
                        binding.etPassword.text.toString()
                    )
                    // The flag is set after login() returns.
                    requesting = true
                }
            }
        }
    }

    /**
     * A success, meaning code 200 with non-null data, only clears the flag here. Any other code,
     * or missing data, shows the server message as a toast.
     */
    override fun onLoginResult(bean: Bean<UserInfo>) {
        requesting = false
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * Clears the flag so login can be tried again, and toasts the exception message.
     */
    override fun onError(e: Throwable) {
        requesting = false
        ToastUtils.showToast(e.message)
    }

    /**
     * Both flags must be true. Otherwise the button gets the dim background, black_40 text and is
     * disabled, so its click never reaches onClick.
     */
    private fun updateLoginButton() {
        if (mobileValid && passwordValid) {
            binding.tvLogin.setBackgroundResource(R.drawable.shape_ff333337_4_corner)
            binding.tvLogin.setTextColor(ContextCompat.getColor(activity, R.color.white))
            binding.tvLogin.isEnabled = true
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.shape_ff2e2330_4_corner)
            binding.tvLogin.setTextColor(
                ContextCompat.getColor(activity, R.color.black_40)
            )
            binding.tvLogin.isEnabled = false
        }
    }

}
