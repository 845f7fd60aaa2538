package core.app.main.mvp.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean

/** The upgrade page's offer, cashier, order and its result. */
interface VipModel {
    /** The upgrade offer. */
    fun loadData()

    /** The cashier's pay channels (the tap's time goes with the request). */
    fun updateClickTime(timestamp: String)

    fun pay(comicId: String?, payType: Int, id: String)

    /** Asks for the latest order's result. */
    fun loadVipList()
}

interface VipUpdateView {
    fun onUserInfo(bean: Bean<UserInfo>)

    fun onPayItem(bean: Bean<PayItem?>)

    fun onPayItemList(bean: Bean<MutableList<PayItem>?>)

    fun onVipList(bean: Bean<VipListBean?>)

    fun onCheckoutCounter(checkoutCounter: Bean<String?>)

    /** The created order: what the pay channel needs. */
    fun onPayLink(bean: Bean<String?>)

    fun onPayResult(bean: Bean<PayResult>)

    fun onError(e: Throwable)
}

/** Logs the user out once the upgrade is confirmed, so the next sign-in brings the new membership. */
interface LogoutViewModel {
    fun logout()
}

interface BindingView {
    fun onAuthResult(bean: Bean<String?>)

    fun onError(e: Throwable)
}
