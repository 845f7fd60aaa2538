package app.client.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean

/** The special offer page's item, cashier, order and its result. */
interface PayViewModel {
    /** The items on sale of a kind (5: the special offer). */
    fun loadInfo(type: Int)

    fun checkout(timestamp: String)

    fun pay(comicId: String?, payType: Int, id: String)

    /** Asks for the latest order's result. */
    fun refresh()
}

interface PayView {
    fun onPayItem(bean: Bean<PayItem>)

    fun onVipList(bean: Bean<VipListBean>)

    fun onPayItemList(bean: Bean<List<PayItem>>)

    fun onUserInfo(bean: Bean<UserInfo>)

    fun onCheckoutCounter(checkoutCounter: Bean<String>)

    /** The created order: what the pay channel needs. */
    fun onPayInfo(bean: Bean<String>)

    fun onPayResult(data: Bean<PayResult>)

    fun onError(e: Throwable)
}

/** Refreshes the user's state once an order is paid. */
interface LogoutViewModel {
    fun refreshOrder()
}

interface BindingView {
    fun onStringResult(bean: Bean<String>)

    fun onError(e: Throwable)
}
