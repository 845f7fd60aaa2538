package com.telvetec.breas.mvvm.view.adapter.homeviewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.core.base.BaseItem
import com.shulin.tools.widget.banner.Banner
import com.telvetec.breas.databinding.ItemHomeCardBinding
import com.telvetec.breas.module.ui.util.JumpHelper
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo

/** One card of a home feed: a title and, for a recommend, its books; a tap on a book opens it. */
open class HomeCard(val title: String?, val recommend: Recommend? = null, val type: Int = 1) :
    BaseItem<ItemHomeCardBinding, Recommend>(recommend) {
    constructor(recommend: Recommend?) : this(recommend?.title, recommend)

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemHomeCardBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemHomeCardBinding) {
        binding.tvTitle.text = title
        binding.ll.removeAllViews()
        for (book in recommend?.list.orEmpty()) {
            val row = TextView(binding.root.context)
            row.text = book.title
            row.setOnClickListener { JumpHelper.jump(book) }
            binding.ll.addView(row)
        }
    }
}

/** A recommend shown as a stack of cards. */
class HomeRecommendListCardStackViewHolder(recommend: Recommend?) : HomeCard(recommend?.title, recommend)

/**
 * The banner card at the top of a home feed: its row keeps the place, the banners show in the
 * feed's floating banner view; a tap on one opens its comic.
 */
open class HomeBannerCard(val activity: Activity, list: List<BannerInfo>?) : HomeCard(null, null, 0) {
    var bannerView: View? = null
        set(value) {
            field = value
            show()
        }
    var bannerList: List<BannerInfo>? = list
        set(value) {
            field = value
            show()
        }

    private fun show() {
        val banner = bannerView as? Banner ?: return
        val list = bannerList ?: return
        banner.setImages(list.map { it.thumb })
        banner.setOnItemClickListener { _, i -> JumpHelper.jump(list[i]) }
        banner.start()
    }

    fun play() = (bannerView as? Banner)?.start()

    fun pause() {
    }
}

/** The row of quick entries under the banner; it follows the signed-in user. */
open class HomeClickCard(val name: String) : HomeCard(null, null, 0) {
    var userInfo: UserInfo? = null

    fun refreshUserInfo(user: UserInfo?) {
        userInfo = user
    }
}
