package app.main.core.mvvm.viewmodel

import android.content.Context
import app.base.core.mvvm.FragmentViewModel
import app.main.core.mvvm.contract.ApiService
import app.main.core.mvvm.contract.ReimburseView
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.VipUseBean
import core.base.ui.activity.BaseActivity
import lib.tools.core.base.BaseViewModel

/** The refund screen's view model: the screen subscribes to its [service]'s calls with the receivers below. */
class VipUseViewModel : BaseViewModel<ReimburseView, ApiService>() {
    @JvmField
    var service: ApiService? = null

    override fun createModel() = ApiService.create()

    fun createService() = createModel()

    fun getContext(): Context? = contextRef?.get()
}

/** Hands a refund request's reply to the screen; the screen's loading indicator ends with it. */
class ReimburseReceiver(private val viewModel: VipUseViewModel) : FragmentViewModel.Receiver<Any> {
    override fun onResult(bean: Bean<Any>) {
        (viewModel.view as? BaseActivity<*>)?.showLoading(false)
        viewModel.view?.onSubmitResult(bean)
    }

    override fun onError(e: Throwable) {
        (viewModel.view as? BaseActivity<*>)?.showLoading(false)
        viewModel.view?.onError(e)
    }
}

/** Hands how long the user has been a VIP to the screen; the screen's loading indicator ends with it. */
class VipUseReceiver(private val viewModel: VipUseViewModel) : FragmentViewModel.Receiver<VipUseBean> {
    override fun onResult(bean: Bean<VipUseBean>) {
        (viewModel.view as? BaseActivity<*>)?.showLoading(false)
        viewModel.view?.onVipUseLoaded(bean)
    }

    override fun onError(e: Throwable) {
        (viewModel.view as? BaseActivity<*>)?.showLoading(false)
        viewModel.view?.onError(e)
    }
}
