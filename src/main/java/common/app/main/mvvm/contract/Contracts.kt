package common.app.main.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.SafeInfo

/** The account-security screen. */
interface SafeView {
    fun onSafeInfoLoaded(bean: Bean<SafeInfo>)

    fun onUnbindQqResult(bean: Bean<Any>)

    fun onUnbindWechatResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}

interface SafePresenter {
    /** Loads what is bound. */
    fun refresh()

    /** Unbinds "qq" or "wx". */
    fun unbind(type: String)

    /** Binds WeChat (its auth code) or QQ (what QQ login handed out), whichever is given. */
    fun update(wxCode: String?, qqToken: String?)
}
