package app.reader.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean

/** The wallet's recharge items, cashier, orders and their result. */
interface IPayViewModel {
    fun getPayItems(type: Int)

    fun getCheckoutCounter(timestamp: String)

    fun createOrder(comicId: String?, payType: Int, id: String)

    fun queryPayResult()
}

interface PayView {
    fun onPayItem(bean: Bean<PayItem>)

    fun onCheckoutUrl(bean: Bean<String>)

    fun onUserInfo(bean: Bean<UserInfo>)

    fun onVipList(bean: Bean<VipListBean>)

    /** The recharge items. */
    fun onCheckoutList(bean: Bean<List<PayItem>>)

    fun onCheckoutCounter(bean: Bean<String>)

    /** The created order: what the pay channel needs. */
    fun onPayUrl(bean: Bean<String>)

    fun onPayResult(bean: Bean<PayResult>)

    fun onError(e: Throwable)
}

/** The ads of a slot. */
interface AdView {
    fun onAdList(bean: Bean<List<AD>>)

    fun onError(e: Throwable)
}
