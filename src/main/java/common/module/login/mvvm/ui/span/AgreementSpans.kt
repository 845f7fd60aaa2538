/*
 * Clickable spans for the agreement line. A click opens WebViewActivityV3 with a title taken from
 * a string resource and a URL chosen by the subclass. Drawing turns the underline off.
 */
package common.module.login.mvvm.ui.span

import android.app.Activity
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.R
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.activity.WebViewActivityV3
import core.app.main.config.AppConfig

/** A link in the login screens' agreement line: opens the page in the web view. No underline. */
abstract class AgreementSpan(private val activity: Activity, private val titleRes: Int) : ClickableSpan() {
    abstract fun url(): String

    /**
     * Fills a Bundle with the keys "title" and "url"; the title string goes through
     * StringUtils.unescape with "lf" before it is sent.
     */
    override fun onClick(widget: View) {
        val bundle = Bundle()
        bundle.putString("title", StringUtils.unescape(activity.getString(titleRes), "lf"))
        bundle.putString("url", url())
        ActivityNavigator.startActivity(WebViewActivityV3::class.java, bundle)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}

/** The user agreement link. */
class UserAgreementSpan(activity: Activity) : AgreementSpan(activity, R.string.user_agreement) {
    /**
     * Read on each click, and the AppConfig getter rebuilds the URL from Api.baseUrl() each time
     * it is read.
     */
    override fun url() = AppConfig.urlUserAgreement
}

/** The privacy policy link. */
class PrivacyPolicySpan(activity: Activity) : AgreementSpan(activity, R.string.privacy_policy) {
    override fun url() = AppConfig.urlPrivacyPolicy
}
