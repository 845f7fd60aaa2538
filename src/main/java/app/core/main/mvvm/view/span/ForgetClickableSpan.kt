package app.core.main.mvvm.view.span

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.view.activity.LoginForgetPasswordActivityV3
import com.telvetec.breas.mvvm.view.activity.LoginPasswordActivityV3

/** "Forgot password?" on the password login screen: opens the reset screen for the mobile typed in. */
class ForgetClickableSpan(private val activity: LoginPasswordActivityV3) : ClickableSpan() {
    override fun onClick(widget: View) {
        val bundle = Bundle()
        bundle.putString("mobile", activity.binding.etMobile.text.toString())
        ActivityNavigator.startActivity(LoginForgetPasswordActivityV3::class.java, bundle)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
