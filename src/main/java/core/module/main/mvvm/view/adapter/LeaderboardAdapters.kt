/*
 * Supplies the two lists of the leaderboard screen through a shared BaseAdapter, which keeps the
 * list and calls inflate and bind for each row. One adapter shows the board titles, the other the
 * chosen board's books.
 */
package core.module.main.mvvm.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.LeaderboardBean
import com.telvetec.breas.mvvm.view.adapter.browse.BookBinder
import core.module.main.databinding.BannerItemBinding
import core.module.main.databinding.LeaderboardItemBinding

/** The board titles; the chosen one in bold. */
class LeaderboardTitleAdapter(context: Context) : BaseAdapter<LeaderboardItemBinding, LeaderboardBean>(context) {
    fun setList(list: List<LeaderboardBean>) = setData(list)

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = LeaderboardItemBinding.inflate(inflater, parent, false)

    override fun bind(binding: LeaderboardItemBinding, item: LeaderboardBean, position: Int) {
        binding.tvTitle.text = item.title
        // isCheck sets both the bold weight and, on the next line, the root's selected state, so
        // one flag drives both.
        binding.tvTitle.typeface = if (item.isCheck) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.root.isSelected = item.isCheck
    }
}

/** One board's ranking. */
class LeaderboardRankAdapter(context: Context) : BaseAdapter<BannerItemBinding, BannerInfo>(context) {
    fun setList(list: List<BannerInfo>) = setData(list)

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = BannerItemBinding.inflate(inflater, parent, false)

    /**
     * Hands the binding's three views, with the entry's thumb, title and author, to BookBinder,
     * which fills the row.
     */
    override fun bind(binding: BannerItemBinding, item: BannerInfo, position: Int) =
        BookBinder.bind(binding.ivCover, binding.tvTitle, binding.tvAuthor, item.thumb, item.title, item.author)
}
