/*
 * View models of the main screen and sign-in. Each one builds its model in createModel and sends
 * one request per call through the shared reply helper, which looks up the attached view only when
 * the answer comes. Sign-in replies store the user and token in AppConfig and post event 103 on
 * EventBus, with the kind of sign-in as its payload. The user-info reply is merged with the stored
 * tokens before it is published. Most other replies go to the view as they arrive.
 */
package core.app.main.mvvm.viewmodel

import app.common.tools.util.ActivityNavigator
import com.app.core.mvvm.model.ServiceModel
import com.common.core.event.Event
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.ShopModel
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.Config
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PopContentBean
import com.telvetec.breas.mvvm.model.bean.PopSwitchBean
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import core.app.main.config.AppConfig
import core.app.main.mvvm.contract.IAdView
import core.app.main.mvvm.contract.IAdViewModel
import core.app.main.mvvm.contract.IAppSettingView
import core.app.main.mvvm.contract.IAppSettingViewModel
import core.app.main.mvvm.contract.ICouponView
import core.app.main.mvvm.contract.ICouponViewModel
import core.app.main.mvvm.contract.IFinishTaskView
import core.app.main.mvvm.contract.IFinishTaskViewModel
import core.app.main.mvvm.contract.ILoginView
import core.app.main.mvvm.contract.ILoginViewModel
import core.app.main.mvvm.contract.IPopView
import core.app.main.mvvm.contract.IPopViewModel
import core.app.main.mvvm.contract.IRequestView
import core.app.main.mvvm.contract.IToursView
import core.app.main.mvvm.contract.IToursViewModel
import core.app.main.mvvm.contract.IUserView
import core.app.main.mvvm.contract.IUserViewModel
import core.app.main.mvvm.contract.IVoucherView
import core.app.main.mvvm.contract.IVoucherViewModel
import core.app.main.mvvm.model.MainModel
import lib.tools.core.base.BaseViewModel
import org.greenrobot.eventbus.EventBus

/** A callback that hands the reply to [result] and a failure to the view's onRequestError. */
private fun <T> reply(view: () -> IRequestView?, result: (Bean<T>) -> Unit) = object : Api.Callback<T> {
    // The whole reply goes to result whatever its code, so each caller checks the code itself.
    override fun onResult(bean: Bean<T>) = result(bean)
    override fun onError(e: Throwable) {
        // view is a function, so the failure goes to the view attached when it arrives, not the
        // one that sent the request; with no view it is dropped.
        view()?.onRequestError(e)
    }
}

/** The signed-in user: a fresh copy from the server goes to AppConfig.userInfoLiveData. */
class UserViewModel : BaseViewModel<IUserView, AccountModel>(), IUserViewModel {
    override fun createModel() = AccountModel()

    override fun getUserInfo() {
        // Only a 200 reply with data replaces the stored user; any other reply leaves AppConfig
        // untouched and goes to onUserInfoError.
        model?.userInfo(reply({ view }) { bean ->
            if (bean.code == 200 && bean.data != null) {
                val user = bean.data!!
                // The server's copy has no tokens: the ones in use stay.
                AppConfig.userInfo?.let {
                    // Each token is filled on its own: a server copy with a new access token but
                    // no refresh token keeps the stored refresh token.
                    if (user.access_token == null) user.access_token = it.access_token
                    if (user.refresh_token == null) user.refresh_token = it.refresh_token
                }
                // The stored user is set before the live data and the view hear of it, so a reader
                // of AppConfig.userInfo then sees the merged copy.
                AppConfig.userInfo = user
                AppConfig.userInfoLiveData.value = bean
                view?.onUserInfoLoaded(bean)
            } else {
                // The cast changes only the declared type; the same reply object is passed on.
                @Suppress("UNCHECKED_CAST")
                view?.onUserInfoError(bean as Bean<UserInfo?>)
            }
        })
    }

    override fun refreshToken(refreshToken: String) {
        // A new MainModel makes this call because this view model's own model is an AccountModel;
        // the token reply reaches the view without a code check.
        MainModel().refreshToken(refreshToken, reply({ view }) { view?.onTokenResult(it) })
    }
}

/** WeChat, QQ and one-key login from the main screen. */
class LoginViewModel : BaseViewModel<ILoginView, MainModel>(), ILoginViewModel {
    override fun createModel() = MainModel()

    /**
     * Every sign-in path shares this reply, and type names the path in the event; a WeChat login,
     * for example, posts event 103 with "WX".
     */
    private fun signedIn(type: String) = reply<UserInfo>({ view }) { bean ->
        val user = bean.data
        if (bean.code == 200 && user != null) {
            // User, id and token are all stored before event 103 is posted, so its listeners see
            // the signed-in state.
            AppConfig.userInfo = user
            AppConfig.setId(user.id.toString())
            AppConfig.setToken(user.access_token.toString())
            AppConfig.userInfoLiveData.value = bean
            EventBus.getDefault().post(Event<Any>(103, type))
        } else {
            // With no activity in front, a failed sign-in shows nothing.
            ActivityNavigator.currentActivity()?.let { com.telvetec.breas.mvvm.view.utils.ToastUtils.show(it, bean.msg) }
        }
    }

    override fun loginByCode(code: String) {
        model?.loginByThird("wx", code, signedIn("WX"))
    }

    override fun loginByAuth(qqReply: String?, oneKeyToken: String?) {
        // A one-key token wins: when both are given the QQ reply is ignored, and that login goes
        // through an AccountModel instead of this view model's MainModel.
        if (oneKeyToken != null) {
            AccountModel().loginByToken(oneKeyToken, signedIn("ONE_KEY"))
        } else {
            model?.loginByThird("qq", qqReply.toString(), signedIn("QQ"))
        }
    }
}

/** The ads of a place in the app (9: the main screen's, 27: the exit popup). */
class AdViewModel : BaseViewModel<IAdView, ShopModel>(), IAdViewModel {
    override fun createModel() = ShopModel()

    override fun getAdList(position: String) {
        // The position string is passed on as given, and the list reaches the view without a code
        // check.
        model?.ads(position, reply({ view }) { view?.onAdList(it) })
    }
}

/** The home popup: whether it is on, then its content. */
class PopViewModel : BaseViewModel<IPopView, MainModel>(), IPopViewModel {
    override fun createModel() = MainModel()

    override fun getPopSwitch() {
        // The switch and content requests are independent; nothing here makes getPopContent wait
        // for the switch.
        model?.popSwitch(reply({ view }) { view?.onPopSwitch(it) })
    }

    override fun getPopContent() {
        model?.popContent(reply({ view }) { view?.onPopContent(it) })
    }
}

/** The coupon on offer on the main screen (place 2) and its detail. */
class VoucherViewModel : BaseViewModel<IVoucherView, ShopModel>(), IVoucherViewModel {
    override fun createModel() = ShopModel()

    @Suppress("UNCHECKED_CAST")
    override fun inquireVoucher() {
        // Place 2 is fixed here; the reply goes on unchecked, with its data typed as nullable.
        model?.inquireVoucher(2, reply({ view }) { view?.onInquireVoucher(it as Bean<InquireVoucher?>) })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getVoucherDetail(id: Int) {
        // The detail comes from receiveVoucher for the given id.
        model?.receiveVoucher(id, reply({ view }) { view?.onVoucherDetail(it as Bean<VoucherDetail?>) })
    }
}

/** Asks again which coupon is on offer and tells the view. */
class CouponViewModel : BaseViewModel<ICouponView, ShopModel>(), ICouponViewModel {
    override fun createModel() = ShopModel()

    @Suppress("UNCHECKED_CAST")
    override fun updateCoupon(id: String?) {
        // Makes the same place-2 query as VoucherViewModel.inquireVoucher, but reports through
        // onVoucherQuery.
        model?.inquireVoucher(2, reply({ view }) { view?.onVoucherQuery(it as Bean<InquireVoucher?>) })
    }
}

/** Reports a finished task to the server. */
class FinishTaskViewModel : BaseViewModel<IFinishTaskView, ShopModel>(), IFinishTaskViewModel {
    override fun createModel() = ShopModel()

    override fun finishTask(taskId: String) {
        model?.finishTask(taskId, reply({ view }) { bean ->
            val result = Bean<FinishTaskBean?>()
            result.code = bean.code
            result.msg = bean.msg
            result.data = FinishTaskBean(taskId)
            view?.onFinishTask(result)
        })
    }
}

/** Guest sign-in: the device gets a guest token; no user is set, so the screens stay signed out. */
class ToursViewModel : BaseViewModel<IToursView, MainModel>(), IToursViewModel {
    override fun createModel() = MainModel()

    override fun toursLogin(deviceId: String) {
        // Acts only on a 200 reply with data while no user is signed in, so a guest token never
        // replaces a signed-in user's token.
        model?.toursLogin(deviceId, reply({ view }) { bean ->
            if (bean.code == 200 && bean.data != null && AppConfig.userInfo == null) {
                AppConfig.setToken(bean.data!!)
                // Posts the same event 103 as a sign-in, with "TOURS" as the kind.
                EventBus.getDefault().post(Event<Any>(103, "TOURS"))
            }
        })
    }
}

/** The app's settings ("app/config"): kept in AppConfig, with the service chat page's url. */
class AppSettingViewModel : BaseViewModel<IAppSettingView, ServiceModel>(), IAppSettingViewModel {
    override fun createModel() = ServiceModel()

    override fun getAppSetting() {
        // The chat url changes only when the reply has data, and then a missing service section
        // sets it to null; the view gets the reply in every case.
        model?.config(reply({ view }) { bean ->
            bean.data?.let { AppConfig.serviceChatUrl = it.service?.chatUrl }
            @Suppress("UNCHECKED_CAST")
            view?.onAppSetting(bean as Bean<Config?>)
        })
    }
}
