package core.main.app.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BindingInfo

/** The change-mobile hint as its view model calls it. */
interface BindingView {
    fun showBindingInfo(bean: Bean<BindingInfo>)

    fun onUnbindResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}

/** Loads who holds the mobile, and unbinds it from that account once the user confirms. */
interface HintViewModel {
    fun loadData()

    fun confirm()
}
