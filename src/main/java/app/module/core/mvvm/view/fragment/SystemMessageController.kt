package app.module.core.mvvm.view.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.module.core.databinding.FragmentMessageListBinding
import app.module.core.mvvm.contract.MessageView
import app.module.core.mvvm.view.adapter.SystemMessageAdapter
import app.module.core.mvvm.viewmodel.MessageViewModel
import com.common.core.base.BaseFragment
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage
import com.telvetec.breas.mvvm.model.bean.message.MessageList
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage
import java.lang.ref.WeakReference

/** The system messages page: loads the user's list and tells the screen how many are unread. */
class SystemMessageController : BaseFragment<FragmentMessageListBinding>(), MessageView {
    fun interface SystemPageChangeListener {
        fun onCountChanged(count: Int)
    }

    lateinit var adapter: SystemMessageAdapter

    @JvmField
    var unreadCount = 0

    @JvmField
    var pageListener: SystemPageChangeListener? = null

    private val viewModel by lazy {
        ViewModelProvider(this)[MessageViewModel::class.java].also {
            it.contextRef = WeakReference(requireContext())
            it.owner = this
            it.view = this
            it.model = it.createModel()
        }
    }

    override val bindingInflater: (LayoutInflater) -> FragmentMessageListBinding = FragmentMessageListBinding::inflate

    override fun initView() {
        adapter = SystemMessageAdapter(requireActivity())
        binding.rv.adapter = adapter
        viewModel.loadSystemMessages()
    }

    override fun onSystemMessages(bean: Bean<MessageList<SystemMessage>>) {
        if (bean.code != 200) return
        val data = bean.data ?: return
        adapter.messages.clear()
        adapter.messages.addAll(data.list.orEmpty())
        adapter.notifyDataSetChanged()
        unreadCount = data.unreadCount
        pageListener?.onCountChanged(unreadCount)
    }

    override fun onInteractMessages(bean: Bean<MessageList<InteractMessage>>) {}

    override fun onMarkReadResult(bean: Bean<Any>) {}

    override fun onError(e: Throwable) {}

    override fun onClick(v: View) {}
}
