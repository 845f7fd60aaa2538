/*
 * Starts payments for the FragmentActivity it holds, through a web page, Alipay, the WeChat SDK or
 * a WeChat mini program, and checks whether the payment apps are installed. H5Pay, payByWx and
 * payByMiniProgram decode the incoming string with StringUtils.decode and read it as JSON, while
 * payByAli turns it into an order string. Each method that hands work to a page or app sets the
 * shared AppConfig.isPaying flag when it does so. Alipay and mini program results post Event(110,
 * …) on the default EventBus when they succeed, and show localized toasts when cancelled or
 * failed.
 */
package com.telvetec.breas.mvvm.view.utils

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qq.e.R
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.view.activity.WebViewActivityV3
import com.shulin.tools.R.string
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ut.device.UTDevice
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import lib.base.core.common.tools.view.widget.dialog.PayAppHelper
import core.app.main.config.AppConfig
import com.common.core.event.Event
import app.common.tools.util.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import u1429.u150d.ue2e.ue2e.UnifyPayPlugin
import u1429.u150d.ue2e.ue2e.u1109
import u1429.u150d.ue2e.ue2e.ue2e

/**
 * 支付工具类
 */
class PayUtils(val activity: FragmentActivity) {

    /**
     * 处理H5支付
     * @param result 支付结果JSON
     */
    fun H5Pay(result: String?) {
        // result must be non-null, or the !! throws NullPointerException. Any Gson parse failure
        // is caught and gives a null map, and then the method does nothing.
        val resultStr = StringUtils.decode(result!!)
        val dataMap: Map<String?, String?>? = try {
            val map = Gson().fromJson<Map<String?, String?>>(
                resultStr, object : TypeToken<Map<String?, String?>?>() {}.type
            )
            map
        } catch (e: Exception) {
            null
        }
        if (dataMap != null) {
            val payUrl = dataMap["payUrl"]
            val referer = dataMap["referer"]
            val bundle = Bundle()
            // The title is R.string.pay passed through StringUtils.unescape with "lf"; if that
            // gives null, an empty title is used.
            bundle.putString("title", activity.getString(R.string.pay)?.let { StringUtils.unescape(it, "lf") } ?: "")
            bundle.putString("url", payUrl)
            // A Referer header is added only when the payload has a non-empty referer. The map is
            // stored with putSerializable, so it has to be a HashMap.
            if (!referer.isNullOrEmpty()) {
                val headers: MutableMap<String?, String?> = HashMap()
                headers["Referer"] = referer
                bundle.putSerializable("headers", headers as HashMap<out String?, out String?>?)
            }
            // isPaying is set just before the page opens, so only a payload that parsed marks a
            // payment in progress.
            AppConfig.isPaying = true
            ActivityNavigator.startActivity(WebViewActivityV3::class.java, bundle)
        }
    }


    /**
     * 拉起支付宝支付
     */
    fun payByAli(result: String?, payType: String) {
        // The Alipay call runs on Dispatchers.IO in the activity's lifecycleScope, so it is
        // cancelled if the activity is destroyed. A null result skips everything and shows no
        // message.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val aliPay = PayTask(activity)
            if (result != null) {
                // Double quotes are stripped from the decoded string before it is used as the
                // order info.
                val orderInfo = StringUtils.decode(result).replace("\"", "")
                val payResult = aliPay.payV2(orderInfo, true)
                AppConfig.isPaying = true
                // Results are handled on the main thread. Status 9000 posts Event(110, payType),
                // 6001 shows the cancel text, and 4000, 5000, 6002, 6004 and 8000 show the failure
                // text. Any other status, or a missing one, shows nothing.
                withContext(Dispatchers.Main) {
                    val resultStatus = payResult["resultStatus"]
                    resultStatus?.let {
                        when (it) {
                            "9000" -> {
                                val event = Event(110, payType)
                                EventBus.getDefault().post(event)
                            }
                            "4000" -> ToastUtils.show(activity.resources.getString(R.string.pay_failure)?.let { text -> StringUtils.unescape(text, "lf") } ?: "")
                            "5000" -> ToastUtils.show(activity.resources.getString(R.string.pay_failure)?.let { text -> StringUtils.unescape(text, "lf") } ?: "")
                            "6001" -> ToastUtils.show(activity.resources.getString(R.string.cancel)?.let { text -> StringUtils.unescape(text, "lf") } ?: "")
                            "6002" -> ToastUtils.show(activity.resources.getString(R.string.pay_failure)?.let { text -> StringUtils.unescape(text, "lf") } ?: "")
                            "6004" -> ToastUtils.show(activity.resources.getString(R.string.pay_failure)?.let { text -> StringUtils.unescape(text, "lf") } ?: "")
                            "8000" -> ToastUtils.show(activity.resources.getString(R.string.pay_failure)?.let { text -> StringUtils.unescape(text, "lf") } ?: "")
                        }
                    }
                }
            }
        }
    }


    /**
     * check微信是否安装
     * @return 微信是否安装
     */
    fun checkWeChatInstalled(): Boolean {
        val packageManager = activity.packageManager
        val packageInfo = packageManager.getInstalledPackages(0)
        var hasAppInstalled = false
        // Scans every installed package for the WeChat package name and stops at the first match.
        for (i in packageInfo.indices) {
            if (packageInfo[i].packageName == "com.tencent.mm") {
                hasAppInstalled = true
                break
            }
        }
        // When the package is not found, PayAppHelper is asked whether WeChat is available and
        // opens its download page if it is not. The method still returns false in that case.
        if (!hasAppInstalled) {
            val wxHelper = PayAppHelper(activity, PayAppHelper.Platform.WECHAT)
            if (!wxHelper.helper.isAvailable()) {
                wxHelper.helper.openDownloadPage()
            }
        }
        return hasAppInstalled
    }


    /**
     * 打开微信小程序
     * @param id 传给小程序的id
     * @param payType 支付方式
     * @param minUser         小程序原始ID
     * @param minPath         小程序页面URL
     */
    fun launchWxMiniProgram(
        id: String,
        payType: String,
        minUser: String?,
        minPath: String?
    ) {
        val api = WXAPIFactory.createWXAPI(
            activity, AppConfig.appId
        )
        // 该用户名为你的小程序帐号原始id
        val req = WXLaunchMiniProgram.Req()
        // The device id, channel, app name and the MD5 below all go into the mini program path as
        // query parameters.
        val deviceId = UTDevice.getUtdid(activity)
        req.userName = minUser
        // 渠道号+应用名的MD5
        val md5Source = activity.getString(string.channel) + activity.resources.getString(R.string.app_name)
        var md5: String? = null
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(md5Source.toByteArray(Charsets.UTF_8))
            val hex = StringBuilder()
            // Each digest byte becomes two lowercase hex digits. A byte of -1 becomes 255 and then
            // "ff". A byte of 10 gets a leading "0" and gives "0a". The 16 MD5 bytes therefore
            // always give 32 characters.
            for (b in digest.digest()) {
                var value = b.toInt()
                if (value < 0) {
                    value += 256
                }
                if (value < 16) {
                    hex.append("0")
                }
                hex.append(Integer.toHexString(value))
            }
            md5 = hex.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // 拉取小程序页面
        req.path = minPath + "?id=" + id + "&token=" + AppConfig.userInfo?.access_token + "&pay_type=" + payType + "&deviceId=" + deviceId + "&os=Android" + "&applicationid=" + "com.telvetec.breas" + "&versioncode=" + 40 + "&brand=" + Build.BRAND + "&model=" + Build.MODEL + "&channel=" + activity.getString(
            string.channel
        ) + "&md5=" + md5 + "&appname=" + activity.resources.getString(R.string.app_name) + "&baseUrl=https://api.backend.example/"
        // 可选打开的小程序版本：0为正式版，1为测试版，2为体验版
        req.miniprogramType = 0
        // isPaying is set before the request is handed to the WeChat API.
        AppConfig.isPaying = true
        api.sendReq(req)
    }


    /**
     * 微信支付
     */
    fun payByWx(result: String?) {
        // Uses the same decode and parse steps as H5Pay. A null result throws, and JSON that
        // cannot be parsed leaves the method without effect.
        val resultStr = StringUtils.decode(result!!)
        val dataMap: Map<String?, String?>? = try {
            val map = Gson().fromJson<Map<String?, String?>>(
                resultStr, object : TypeToken<Map<String?, String?>?>() {}.type
            )
            map
        } catch (e: Exception) {
            null
        }
        if (dataMap != null) {
            // Each PayReq field is copied from its lower-case key in the payload, and a missing
            // key leaves that field null.
            val req = PayReq()
            req.appId = dataMap["appid"]
            req.partnerId = dataMap["partnerid"]
            req.prepayId = dataMap["prepayid"]
            req.packageValue = dataMap["package"]
            req.nonceStr = dataMap["noncestr"]
            req.timeStamp = dataMap["timestamp"]
            req.sign = dataMap["sign"]
            // AppConfig.wxAppId is written even when appid is missing, and then toString on null
            // stores the text "null".
            AppConfig.wxAppId = dataMap["appid"].toString()
            // 发起支付请求
            val wxAppId = dataMap["appid"]
            // The request is sent, and isPaying set, only when the payload has an appid.
            // App.getWxApi gets that appid rather than AppConfig.appId.
            if (wxAppId != null) {
                AppConfig.isPaying = true
                App.getWxApi(activity, wxAppId).sendReq(req)
            }
        }
    }


    /**
     * 检查支付宝是否安装
     * @return 支付宝是否安装
     */
    fun checkAlipayInstalled(): Boolean {
        // Alipay counts as installed when some activity can handle an ACTION_VIEW intent for the
        // alipays scheme.
        val intent = Intent(
            Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")
        )
        val componentName = intent.resolveActivity(activity.packageManager)
        val isAlipayInstalled = componentName != null
        // Missing-app handling matches checkWeChatInstalled: offer the download page if the helper
        // reports the app unavailable, then return false.
        if (!isAlipayInstalled) {
            val alipayHelper = PayAppHelper(activity, PayAppHelper.Platform.ALIPAY)
            if (!alipayHelper.helper.isAvailable()) {
                alipayHelper.helper.openDownloadPage()
            }
        }
        return isAlipayInstalled
    }


    /**
     * 小程序支付
     */
    fun payByMiniProgram(result: String?) {
        // A null result throws here, before any plugin work.
        val resultStr = StringUtils.decode(result!!)
        val unifyPayPlugin = UnifyPayPlugin.getInstance(activity)
        // 校验失败或上下文被回收时只跳过小程序拉起，后续仍打开微信
        run {
            // If the whole string cannot be parsed, the outer catch handles it, and only the mini
            // program launch is skipped.
            try {
                val bizContent = JSONObject(resultStr)
                var appId = ""
                var jumpPath = ""
                var userName = "YOUR_MINI_PROGRAM_ID"
                // If appid is absent, getString throws before miniuser and minipath are read. The
                // default page path is then used with the initial userName and an empty appId.
                try {
                    appId = bizContent.getString("appid")
                    val miniUser = bizContent.optString("miniuser")
                    val miniPath = bizContent.optString("minipath")
                    // Both miniuser and minipath must be non-empty. Otherwise unifyPayPlugin.ᄉ is
                    // called with the message and the launch is skipped.
                    if (TextUtils.isEmpty(miniUser) || TextUtils.isEmpty(miniPath)) {
                        unifyPayPlugin.ᄉ("appid或跳转路径未配置请联系客户经理")
                        return@run
                    } else {
                        if (!TextUtils.isEmpty(miniUser)) {
                            userName = miniUser
                        }
                        if (!TextUtils.isEmpty(miniPath)) {
                            // The path ends with appPayRequest= so that the value of
                            // unifyPayPlugin.ฮ(resultStr) can be appended below. For example,
                            // minipath "pages/pay" gives "pages/pay?appPayRequest=" followed by
                            // that value.
                            jumpPath = "$miniPath?appPayRequest="
                        } else {
                            jumpPath = "pages/appPay/index?appPayRequest="
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    jumpPath = "pages/appPay/index?appPayRequest="
                }
                try {
                    // If unifyPayPlugin.ᅭ.get() returns null, ኮ is called with code 9999 and the
                    // launch is skipped. Otherwise the WeChat API is created on that object with
                    // the parsed appId.
                    unifyPayPlugin.ᅭ.get().let {
                        if (it == null) {
                            unifyPayPlugin.ኮ?.ฮ(
                                "9999",
                                u1109.ฮ(
                                    "传入的上下文环境不能为空", "context被系统回收",
                                    null
                                )
                            )
                            return@run
                        }
                        val wxapi = WXAPIFactory.createWXAPI(it, appId)
                        jumpPath += unifyPayPlugin.ฮ(resultStr)
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = userName // 填小程序原始id
                        req.path = jumpPath //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = 0 // 可选打开 开发版，体验版和正式版
                        wxapi.sendReq(req)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The result listener is assigned after the launch attempt. Code 0000 posts Event(110,
        // null) with no pay type, 1000 shows the cancel text, and any other code shows the failure
        // text with the code appended, such as the failure text followed by 9999.
        unifyPayPlugin.ኮ = object : ue2e {
            override fun ฮ(code: String?, extra: String?) {
                when (code) {
                    "0000" -> {
                        val event = Event(110, null)
                        EventBus.getDefault().post(event)
                    }

                    "1000" -> ToastUtils.show(
                        activity.resources.getString(R.string.cancel)?.let {
                            StringUtils.unescape(it, "lf")
                        } ?: ""
                    )

                    else -> ToastUtils.show(
                        (activity.resources.getString(R.string.pay_failure)?.let {
                            StringUtils.unescape(it, "lf")
                        } ?: "") + code
                    )
                }
            }
        }
        // The WeChat launcher activity is started after every outcome above, including a skipped
        // mini program launch. FLAG_ACTIVITY_NEW_TASK lets it start in its own task.
        val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        val intent = Intent()
        // 类似微信APP的点击图标操作
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = componentName
        activity.startActivity(intent)
        // isPaying is set only after startActivity returns, so an exception from the launch leaves
        // it unchanged.
        AppConfig.isPaying = true
    }





}
