/*
 * Declares the main screens' contracts in pairs: an I...View interface whose methods take the
 * server's reply as a Bean, and an I...ViewModel interface whose methods start the requests. Every
 * View interface extends IRequestView, so each one can also hear of a failed request. The
 * interfaces hold no state; which reply answers which call is left to the implementations.
 */
package core.app.main.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.Config
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PopContentBean
import com.telvetec.breas.mvvm.model.bean.PopSwitchBean
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VoucherDetail

/** Every view hears of a failed request. */
interface IRequestView {
    /**
     * Empty default: an implementor that does not override it drops the error silently.
     */
    fun onRequestError(e: Throwable) {}
}

interface IUserView : IRequestView {
    fun onUserInfoLoaded(bean: Bean<UserInfo>)
    /**
     * Unlike onUserInfoLoaded, the Bean's data may be null here.
     */
    fun onUserInfoError(bean: Bean<UserInfo?>)
    fun onUserInfoUpdated(bean: Bean<UserInfo?>)
    fun onTokenResult(bean: Bean<String>)
}

interface IUserViewModel {
    fun getUserInfo()
    fun refreshToken(refreshToken: String)
}

interface ILoginView : IRequestView {
    fun onPermissionsGranted()
}

interface ILoginViewModel {
    /** WeChat login with the code WeChat handed out. */
    fun loginByCode(code: String)

    /** QQ login: the QQ reply, or one-key login: its token. */
    fun loginByAuth(qqReply: String?, oneKeyToken: String?)
}

interface IAdView : IRequestView {
    fun onAdList(bean: Bean<List<AD>>)
}

interface IAdViewModel {
    fun getAdList(position: String)
}

interface IPopView : IRequestView {
    fun onPopSwitch(bean: Bean<PopSwitchBean?>)
    fun onPopContent(bean: Bean<PopContentBean?>)
}

interface IPopViewModel {
    fun getPopSwitch()
    fun getPopContent()
}

interface IVoucherView : IRequestView {
    fun onInquireVoucher(bean: Bean<InquireVoucher?>)
    fun onVoucherDetail(bean: Bean<VoucherDetail?>)
}

interface IVoucherViewModel {
    fun inquireVoucher()
    fun getVoucherDetail(id: Int)
}

interface ICouponView : IRequestView {
    fun onVoucherQuery(bean: Bean<InquireVoucher?>)
}

interface ICouponViewModel {
    /** Asks again which coupon is on offer (null: none is known). */
    fun updateCoupon(id: String?)
}

interface IFinishTaskView : IRequestView {
    fun onFinishTask(bean: Bean<FinishTaskBean?>)
}

interface IFinishTaskViewModel {
    fun finishTask(taskId: String)
}

/**
 * Adds nothing to IRequestView: a guest login's only callback here is the failure one.
 */
interface IToursView : IRequestView

interface IToursViewModel {
    /** Signs in as a guest with the device id. */
    fun toursLogin(deviceId: String)
}

interface IAppSettingView : IRequestView {
    fun onAppSetting(bean: Bean<Config?>)
}

interface IAppSettingViewModel {
    fun getAppSetting()
}
