/*
 * Connects the account-security screen to AccountModel. Each call goes to the model with a
 * callback that sends success to the matching SafeView method and failure to onError. When the
 * model or the view is null, nothing is sent or delivered.
 */
package common.app.main.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import common.app.main.mvvm.contract.SafePresenter
import common.app.main.mvvm.contract.SafeView
import lib.tools.core.base.BaseViewModel

/** The account-security screen's view model: what is bound, binding and unbinding QQ and WeChat. */
class SafeViewModel : BaseViewModel<SafeView, AccountModel>(), SafePresenter {
    override fun createModel() = AccountModel()

    override fun refresh() {
        model?.safeInfo(callback({ view?.onSafeInfoLoaded(it) }, { view?.onError(it) }))
    }

    override fun unbind(type: String) {
        model?.unbindThird(type, callback({
            if (type == "qq") view?.onUnbindQqResult(it) else view?.onUnbindWechatResult(it)
        }, { view?.onError(it) }))
    }

    override fun update(wxCode: String?, qqToken: String?) {
        // wxCode wins when both are given. With both null, the type is "qq" and an empty string is
        // sent. A successful bind calls refresh, so the view gets the new bound state through
        // onSafeInfoLoaded.
        val type = if (wxCode != null) "wx" else "qq"
        model?.bindThird(type, wxCode ?: qqToken ?: "", callback({ refresh() }, { view?.onError(it) }))
    }
}
