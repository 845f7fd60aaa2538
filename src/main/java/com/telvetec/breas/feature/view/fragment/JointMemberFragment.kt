package com.telvetec.breas.feature.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.common.core.base.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.shulin.tools.bean.Bean
import com.telvetec.breas.databinding.FragmentJointMemberBinding
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.model.ShopModel
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.VipListBean
import com.telvetec.breas.mvvm.view.utils.PayUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.mvvm.view.widget.dialog.pay.CheckoutDialog
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback as replyTo

/**
 * The joint-member content: the plans that come with the novel membership, each with its price and
 * what it adds. [type] says where the page was opened from ("vipBookRights" from a plan's link,
 * "mineVipUnion" otherwise). A plan is bought as on the VIP page: the cashier's channels, an order
 * on the server, and the channel's payment through [PayUtils].
 */
class JointMemberFragment : BaseFragment<FragmentJointMemberBinding>() {
    var type = ""

    private val model = ShopModel()
    private val payUtils by lazy { PayUtils(requireActivity()) }
    private val checkout by lazy { CheckoutDialog(requireActivity()) }

    override val bindingInflater: (LayoutInflater) -> FragmentJointMemberBinding = FragmentJointMemberBinding::inflate

    override fun initView() {
        model.vipList(callback { bean: Bean<VipListBean> ->
            val data = bean.data ?: return@callback
            (data.svipList + data.vipList).filter { it.story_ext?.name != null }.forEach { plan ->
                binding.llPlans.addView(TextView(requireContext()).apply {
                    text = "${plan.title} ￥${plan.price} + ${plan.story_ext?.name}"
                    setPadding(0, 16, 0, 16)
                    setOnClickListener { buy(plan) }
                })
            }
        })
        checkout.onPayClick = { payType: Int, id: String, miniAppId: String, path: String ->
            // The VIP page's channels: WeChat ones need WeChat, mini programs open directly, the
            // rest need Alipay
            when (payType) {
                2, 7, 9, 12, 15 -> if (payUtils.checkWeChatInstalled()) order(payType, id)
                11, 16, 21, 22 -> if (payUtils.checkWeChatInstalled()) payUtils.launchWxMiniProgram(id, payType.toString(), miniAppId, path)
                else -> if (payUtils.checkAlipayInstalled()) order(payType, id)
            }
            checkout.dismiss()
        }
    }

    /** Opens the cashier for the plan with the server's pay channels. */
    private fun buy(plan: PayItem) {
        model.checkoutCounter(System.currentTimeMillis().toString(), callback { bean: Bean<String> ->
            val counters: ArrayList<CheckoutCounter>? = bean.data?.let {
                Gson().fromJson(StringUtils.decode(it), object : TypeToken<ArrayList<CheckoutCounter>>() {}.type)
            }
            if (counters.isNullOrEmpty()) {
                ToastUtils.show(requireContext(), bean.msg)
                return@callback
            }
            checkout.setCounters(counters)
            checkout.setPayItem(plan)
            checkout.popup.show()
        })
    }

    /** Creates the order (unpaid) and hands its pay parameters to the channel's payment. */
    private fun order(payType: Int, id: String) {
        model.createOrder("", payType, id, callback { bean: Bean<String> ->
            val data = bean.data
            if (data == null) ToastUtils.show(requireContext(), bean.msg)
            else when (payType) {
                2 -> payUtils.payByWx(data)
                5, 7 -> payUtils.H5Pay(data)
                19 -> payUtils.payByAli(data, "vipPay")
                else -> payUtils.payByMiniProgram(data)
            }
        })
    }

    /** Hands a reply on while the fragment's view is there. */
    private fun <T> callback(result: (Bean<T>) -> Unit) = replyTo<T>({ if (view != null) result(it) }, {})

    override fun onClick(v: View) {}
}
