package core.module.main.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.LeaderboardBean

/** The leaderboard screen as its view model sees it. */
interface LeaderboardView {
    fun onTitleLoaded(data: Bean<List<LeaderboardBean>>)
    fun onDetailLoaded(data: Bean<List<BannerInfo>>, typeId: String)
    fun onError(e: Throwable)
}

/** The leaderboard's requests: the board titles, one board's ranking. */
interface LeaderboardViewModel {
    fun requestTitles()
    fun requestDetail(typeId: String)
}
