package com.telvetec.breas.mvvm.view.adapter.homeviewholder

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.core.base.BaseItem
import app.common.tools.util.ActivityNavigator
import com.shulin.tools.widget.banner.Banner
import com.telvetec.breas.R
import com.telvetec.breas.databinding.ItemHomeCardBinding
import com.telvetec.breas.module.ui.util.JumpHelper
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.view.activity.CategoryActivityV3
import com.telvetec.breas.mvvm.view.activity.FreeActivityV3
import com.telvetec.breas.mvvm.view.activity.HomeVipActivityV3
import com.telvetec.breas.mvvm.view.activity.LeaderboardActivityV3
import com.telvetec.breas.mvvm.view.activity.RecommendListActivityV3

/**
 * One card of a home feed: a title and, for a recommend, its books; a tap on a book opens it, a tap
 * on the title opens the whole list of the card's [block].
 */
open class HomeCard(val title: String?, val recommend: Recommend? = null, val type: Int = 1) :
    BaseItem<ItemHomeCardBinding, Recommend>(recommend) {
    constructor(recommend: Recommend?) : this(recommend?.title, recommend)

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemHomeCardBinding.inflate(inflater, parent, false)

    /** The recommend block the title leads to: the card's own. */
    open val block: Recommend? get() = recommend

    override fun bind(binding: ItemHomeCardBinding) {
        binding.tvTitle.text = title
        val block = block
        binding.tvTitle.setOnClickListener(if (block == null) null else View.OnClickListener {
            ActivityNavigator.startActivity(RecommendListActivityV3::class.java, Bundle().apply {
                putString("id", block.id)
                putString("title", block.title)
            })
        })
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

/**
 * The row of quick entries under the banner: the category, leaderboard, free and VIP-only lists; it
 * follows the signed-in user.
 */
open class HomeClickCard(val name: String) : HomeCard(null, null, 0) {
    var userInfo: UserInfo? = null

    fun refreshUserInfo(user: UserInfo?) {
        userInfo = user
    }

    override fun bind(binding: ItemHomeCardBinding) {
        super.bind(binding)
        for ((id, word, screen) in listOf(
            Triple(R.id.entry_category, R.string.entry_category, CategoryActivityV3::class.java),
            Triple(R.id.entry_rank, R.string.entry_rank, LeaderboardActivityV3::class.java),
            Triple(R.id.entry_free, R.string.entry_free, FreeActivityV3::class.java),
            Triple(R.id.entry_vip, R.string.entry_vip, HomeVipActivityV3::class.java),
        )) {
            val entry = TextView(binding.root.context)
            entry.id = id
            entry.setText(word)
            entry.setOnClickListener { ActivityNavigator.startActivity(screen) }
            binding.ll.addView(entry)
        }
    }
}
