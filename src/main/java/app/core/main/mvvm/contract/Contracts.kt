/*
 * Declares, for each account screen, the callbacks the screen gets and the action its view model
 * offers; the view models in ViewModels.kt implement these actions and report back through these
 * views.
 */
package app.core.main.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.UserInfo

/** The password login screen. */
interface LoginPasswordContract {
    fun onError(e: Throwable)

    /**
     * Called with every login reply, whatever its code; LoginPasswordViewModel signs the user in
     * first only on code 200.
     */
    fun handleUserInfo(it: Bean<UserInfo>)
}

interface LoginViewModel {
    fun login(mobile: String, password: String)
}

/** The set-password screen. */
interface ChangePasswordView {
    fun onSetPasswordResult(bean: Bean<Any>)

    fun onFailure(e: Throwable)
}

interface SetPasswordViewModel {
    fun submitPassword(password: String)
}

/** A screen that sends an SMS code. */
interface VerifyCodeView {
    fun onSendCodeResult(bean: Bean<Any>)

    fun onFailure(e: Throwable)
}

interface VerifyCodeViewModelBase {
    fun sendCode(mobile: String, type: Int)
}

/** The change-mobile screen. */
interface ChangeBindView {
    fun onChangeBindResult(bean: Bean<Any>)

    fun onFailure(e: Throwable)
}

interface SafeChangeBindMobileViewModel {
    fun changeBind(mobile: String, code: String)
}

/** The profile edit screen. */
interface EditInfoView {
    fun onEditResult(bean: Bean<Any>)

    fun onSaveResult(bean: Bean<Any>)

    /**
     * SetUpEditViewModel sends its failures here, not to an onFailure.
     */
    fun onError(e: Throwable)
}

interface EditInfoModel {
    fun updateUserInfo(username: String, sex: Int, sign: String)
}
