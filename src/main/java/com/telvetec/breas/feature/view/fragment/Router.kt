package com.telvetec.breas.feature.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.common.core.base.BaseFragment
import com.shulin.tools.bean.Bean
import com.telvetec.breas.databinding.FragmentJointMemberBinding
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.ShopModel
import com.telvetec.breas.mvvm.model.bean.VipListBean

/**
 * The joint-member content: the plans that come with the novel membership, each with its price and
 * what it adds. [type] says where the page was opened from ("vipBookRights" from a plan's link,
 * "mineVipUnion" otherwise).
 */
class Router : BaseFragment<FragmentJointMemberBinding>() {
    var type = ""

    override val bindingInflater: (LayoutInflater) -> FragmentJointMemberBinding = FragmentJointMemberBinding::inflate

    override fun initView() {
        ShopModel().vipList(object : Api.Callback<VipListBean> {
            override fun onResult(bean: Bean<VipListBean>) {
                val data = bean.data ?: return
                if (view == null) return
                (data.svipList + data.vipList).filter { it.story_ext?.name != null }.forEach { plan ->
                    binding.llPlans.addView(TextView(requireContext()).apply {
                        text = "${plan.title} ￥${plan.price} + ${plan.story_ext?.name}"
                        setPadding(0, 16, 0, 16)
                    })
                }
            }

            override fun onError(e: Throwable) {}
        })
    }

    override fun onClick(v: View) {}
}
