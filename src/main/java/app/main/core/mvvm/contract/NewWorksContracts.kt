package app.main.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend

/** The new-works feed as its view model sees it. */
interface NewWorksView {
    fun onRecommendLoaded(bean: Bean<List<Recommend>>)
    fun onBannerLoaded(bean: Bean<List<BannerInfo>>)
    fun onError(e: Throwable)
}

/** The new-works feed's requests: the place's banners (page) and recommends (count). */
interface NewWorksViewModel {
    fun requestPage(position: Int)
    fun requestCount(position: Int)
}
