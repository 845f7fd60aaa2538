/*
 * Runs a one-tap login flow through a vendor auth SDK, with SMS login as the fallback. init sends
 * a pre-login request and records the result in preLoginSuccess. openLoginAuth reads that flag: if
 * it is set, it builds a LoginUiConfig with a custom header, an agreement label and a row of other
 * login entries, stores it on AuthManager, attaches listeners and opens the auth page; if not, it
 * starts LoginSmsActivityV3. So init, with enabled set, and its pre-login callback must come
 * before openLoginAuth for the auth page to appear, and a successful login posts the returned
 * token as an Event on EventBus.
 */
package com.telvetec.breas.mvvm.view.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Typeface
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.sdk.openadsdk.R
import com.telvetec.breas.mvvm.view.activity.LoginSmsActivityV3

import com.google.gson.reflect.TypeToken

import org.json.JSONObject

import org.greenrobot.eventbus.EventBus
import unnamed.OtherLoginEntries
import com.common.core.event.Event
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import vendor.auth.sdk.Router
import vendor.auth.sdk.core.AuthManager
import vendor.auth.sdk.listener.AuthPageListener
import vendor.auth.sdk.listener.LoginResultListener
import vendor.auth.sdk.listener.PreLoginListener
import vendor.auth.sdk.tool.AuthPageLauncher
import vendor.auth.sdk.tool.GenAuthHolder
import vendor.auth.sdk.tool.LoginUiConfig
import vendor.auth.sdk.util.BaseActivity
import core.app.main.config.AppConfig
import vendor.base.common.ui.view.utils.SmsLoginClickListener
import com.telvetec.breas.module.ui.util.StringUtils
import com.bytedance.applog.AppLog

object ShanYanUtils {

    /**
     * Gate read only by init; while false, init registers no pre-login listener and sends no
     * request, so it never updates preLoginSuccess.
     */
    var enabled = false
    /**
     * Replaced on each openLoginAuth call that passes its gate; being lateinit, reading it before
     * the first such call throws UninitializedPropertyAccessException.
     */
    lateinit var builder: LoginUiConfig.Builder
    /**
     * Written by the PreLoginListener set in init, possibly after init returns: it becomes true
     * only for code 1022, and any later callback with another code sets it back to false.
     */
    var preLoginSuccess = false

    /**
     * Puts the pre-login listener on AuthManager and copies the manager's context and helper into
     * GenAuthHolder with retryCount set to 0; only when BaseActivity.canProceed(2, ...) allows
     * does it send request 2, stamped with both the uptime clock and wall-clock time.
     */
    fun init(){
        if (enabled){
            Router.getInstance()
            val listener = object : PreLoginListener {
                override fun onResult(code: Int, json: String?) {
                    preLoginSuccess = code == 1022
                }
            }
            val manager = AuthManager.getInstance()
            try {
                // The listener is attached before performRequest so the request's result has a
                // receiver.
                manager.preLoginListener = listener
                val holder = GenAuthHolder.getInstance()
                val context = manager.context
                val helper = manager.genAuthnHelper
                holder.context = context
                holder.authnHelper = helper
                holder.retryCount = 0
                if (BaseActivity.canProceed(2, context)) {
                    manager.performRequest(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis())
                    // Each name goes to checkPermission in order after the request has already
                    // been sent; the first one that throws prints its stack trace and returns from
                    // init, so later names are not checked.
                    val permissions = arrayOf(
                            "android.permission.ACCESS_NETWORK_STATE",
                            "android.permission.ACCESS_WIFI_STATE",
                            "android.permission.CHANGE_NETWORK_STATE",
                            "android.permission.CHANGE_WIFI_STATE",
                            "android.permission.READ_PHONE_STATE"
                    )
                    val permissionContext = manager.context
                    for (permission in permissions) {
                        try {
                            BaseActivity.checkPermission(permissionContext, permission)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds and opens the auth page only when pre-login succeeded and an activity is given; any
     * required view missing from the inflated layouts aborts with NullPointerException before the
     * page opens.
     */
    fun openLoginAuth(activity: Activity?){
        if(preLoginSuccess && activity != null) {
            builder = LoginUiConfig.Builder()
            builder.loginButtonText = ""
            builder.loginButtonOffsetY = 31
            builder.loginButtonBackground = ContextCompat.getDrawable(activity, 2131165292)
            builder.customLoginButtonTextColor = true
            builder.loginButtonTextColor = ContextCompat.getColor(activity, R.color.white)
            builder.loginButtonTextSize = 16
            builder.loginButtonTextBold = true
            val widthPixels = activity.resources.displayMetrics.widthPixels
            // Screen width in dp minus 34: a 1080 px screen at density 3.0 gives 360 dp, so the
            // button width is 326; the height of 46 and offset of 31 are passed as plain numbers.
            val width = (widthPixels / activity.resources.displayMetrics.density).toInt() - 34
            builder.loginButtonWidth = width
            builder.loginButtonHeight = 46

            val headTv = TextView(activity)
            val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Unit 1 in applyDimension is dp, converted with the system metrics: 17 dp at density
            // 3.0 is 51 px, while the topMargin of 88 is set as raw pixels.
            layoutParams.leftMargin = TypedValue.applyDimension(1, 17.0f, Resources.getSystem().displayMetrics).toInt()
            layoutParams.topMargin = 88
            headTv.layoutParams = layoutParams
            // The string goes through StringUtils.unescape with "lf", and a null result becomes
            // empty text.
            headTv.text = activity.getString(2131689717)?.let { StringUtils.unescape(it, "lf") } ?: ""
            headTv.setTextColor(ContextCompat.getColor(activity, 2131034720))
            headTv.textSize = 21f
            headTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            builder.addCustomView(headTv, false, false, null)

            val authLable = LayoutInflater.from(activity).inflate(2131427728, null, false)
            val dateTv = authLable.findViewById<TextView>(2131232271)
            // This TextView must be in the inflated label; if it is missing, the method throws
            // with the resource name instead of configuring the page.
            if (dateTv == null) {
                val resourceName = authLable.resources.getResourceName(2131232271)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The inflated root is cast to FrameLayout, so a layout with any other root type
            // throws ClassCastException here.
            val authRoot = authLable as FrameLayout
            val layParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Places the label 270 dp from the top, for example 810 px at density 3.0.
            layParams.topMargin = TypedValue.applyDimension(1, 270.0f, Resources.getSystem().displayMetrics).toInt()
            authRoot.layoutParams = layParams
            dateTv.setOnClickListener(OtherLoginEntries.textClickListener)
            builder.addCustomView(authRoot, false, false, null)

            val bottomLable = LayoutInflater.from(activity).inflate(2131427736, null, false)
            // Tracks which required view is checked, for the error below
            var missingId = 2131231818
            // Each nested lookup first moves missingId to the ID it checks, so when one fails,
            // control drops to the throw after the nest with that ID; only when all five views
            // exist does the method reach its return.
            val join = bottomLable.findViewById<LinearLayout>(2131231818)
            if (join != null) {
                missingId = 2131231819
                val googleLogin = bottomLable.findViewById<LinearLayout>(2131231819)
                if (googleLogin != null) {
                    missingId = 2131231820
                    if (bottomLable.findViewById<LinearLayout>(2131231820) != null) {
                        missingId = 2131231821
                        val messageLogin = bottomLable.findViewById<LinearLayout>(2131231821)
                        if (messageLogin != null) {
                            missingId = 2131232155
                            if (bottomLable.findViewById<TextView>(2131232155) != null) {
                                val bottomRoot = bottomLable as LinearLayout
                                val bottomParams = RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // ALIGN_PARENT_BOTTOM
                                bottomParams.addRule(12)
                                // 90 dp above the parent's bottom edge, for example 270 px at
                                // density 3.0.
                                bottomParams.bottomMargin = TypedValue.applyDimension(1, 90.0f, Resources.getSystem().displayMetrics).toInt()
                                bottomRoot.layoutParams = bottomParams
                                // Three of the looked-up rows get click handlers; the views at the
                                // third and fifth IDs only need to exist.
                                googleLogin.setOnClickListener(OtherLoginEntries.secondEntryClickListener)
                                messageLogin.setOnClickListener(SmsLoginClickListener(activity))
                                join.setOnClickListener(OtherLoginEntries.firstEntryClickListener)

                                builder.addCustomView(bottomRoot, false, false, null)

                                val color = ContextCompat.getColor(activity, 2131034723)
                                val color1 = ContextCompat.getColor(activity, 2131034213)
                                builder.privacyBaseColor = color
                                builder.privacyClauseColor = color1

                                // Both agreement strings are unescaped the same way as the header,
                                // and a null result becomes an empty string.
                                val desTermsSt: String = activity.resources.getString(2131690122)?.let { StringUtils.unescape(it, "lf") } ?: ""
                                val desTerms: String = activity.resources.getString(2131689516)?.let { StringUtils.unescape(it, "lf") } ?: ""
                                builder.privacyTextOne = desTermsSt
                                builder.privacyTextTwo = "\u548c"
                                builder.privacyTextThree = "\u3001"
                                builder.privacyTextFour = ""
                                builder.privacyTextFive = desTerms

                                // The agreement checkbox starts unchecked and is shown.
                                builder.privacyState = false
                                builder.privacyCheckBoxVisible = true

                                Router.getInstance()
                                val uiConfig = builder.build()
                                uiConfig.toString()
                                val configManager = AuthManager.getInstance()
                                // The landscape and alternate configs are cleared so that only
                                // this config is set on the manager.
                                configManager.landscapeUiConfig = null
                                configManager.alternateUiConfig = null
                                configManager.uiConfig = uiConfig

                                Router.getInstance()
                                val authPageListener = object : AuthPageListener {
                                    override fun onResult(code: Int, result: String?) {
                                        // Any page result code other than 1000 or 1031 sends the
                                        // user to LoginSmsActivityV3.
                                        if (code != 1000 && code != 1031) {
                                            ActivityNavigator.startActivity(LoginSmsActivityV3::class.java)
                                        }
                                    }
                                }
                                val loginListener = object : LoginResultListener {
                                    override fun onResult(code: Int, result: String?) {
                                        // On code 1000 it logs a pageClick event with
                                        // pageLoginClick=fastLogin plus the common params, then
                                        // parses the result as a string map; a token found there
                                        // is posted as Event 104, and a missing token posts
                                        // nothing.
                                        if(code==1000){
                                            val params = linkedMapOf<String, String?>("pageLoginClick" to "fastLogin")
                                            val json = JSONObject(params as Map<String, String?>)
                                            JsonUtils.addCommonParams(json)
                                            AppLog.onEventV3("pageClick", json)
                                            val map: Map<String, String>? = JsonUtils.fromJson(result, object : TypeToken<Map<String, String>>() {})
                                            val token = map?.get("token")
                                            if(token != null){
                                                val event = Event(104, token)
                                                EventBus.getDefault().post(event)
                                            }
                                        }else{
                                            // For any other code, a toast is shown only when
                                            // AppConfig.userInfo is null.
                                            if(AppConfig.userInfo==null){
                                                ToastUtils.show(activity.resources.getString(2131689657)?.let { StringUtils.unescape(it, "lf") } ?: "")
                                            }
                                        }
                                    }
                                }
                                val authManager = AuthManager.getInstance()
                                try {
                                    // loginInProgress is reset and both listeners are attached
                                    // before openAuthPage, so callbacks from this launch reach
                                    // them; an exception is printed and the method returns without
                                    // starting the SMS fallback.
                                    authManager.loginInProgress = false
                                    authManager.authPageListener = authPageListener
                                    authManager.loginListener = loginListener
                                    if (BaseActivity.canProceed(3, authManager.context)) {
                                        AuthPageLauncher.getInstance().openAuthPage()
                                    }
                                    // Returning here skips the missing-view throw after the nest.
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup in the nest returned null; missingId then holds the first
            // ID that was not found.
            val resourceName = bottomLable.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }else{
            // Without a successful pre-login or without an activity, the user goes straight to SMS
            // login.
            ActivityNavigator.startActivity(LoginSmsActivityV3::class.java)
        }
    }
}
