/*
 * Passes a privacy-password check from the screen to PrivacyModel. It hands the server's reply, or
 * the failure, back to whichever view is attached when the answer arrives.
 */
package core.app.module.mvvm.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import core.app.module.mvvm.contract.PasswordVerifyView
import core.app.module.mvvm.contract.VerifyPresenter
import core.app.module.mvvm.model.PrivacyModel
import lib.tools.core.base.BaseViewModel

class PrivacyPasswordViewModel : BaseViewModel<PasswordVerifyView, PrivacyModel>(), VerifyPresenter {
    override fun createModel() = PrivacyModel()

    override fun verify(type: Int, password: String) {
        model?.verify(type, password, object : Api.Callback<Int> {
            // The reply goes on whatever its code, so the view reads the code and data itself;
            // with no view attached it is dropped.
            override fun onResult(bean: Bean<Int>) {
                view?.onVerifyResult(bean)
            }

            override fun onError(e: Throwable) {
                view?.onError(e)
            }
        })
    }
}
