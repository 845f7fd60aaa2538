/*
 * Sets up the system page's adapter, starts the load, and hands the loaded list to show, which
 * reports the unread count to pageListener.
 */
package app.module.core.mvvm.view.fragment

import app.module.core.mvvm.view.adapter.SystemMessageAdapter
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.message.MessageList
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage

/** The system messages page. */
class SystemMessageController : MessageListController() {
    fun interface SystemPageChangeListener {
        fun onCountChanged(count: Int)
    }

    lateinit var adapter: SystemMessageAdapter

    /**
     * While this is null, the count is still stored in unreadCount but is reported to no one.
     */
    @JvmField
    var pageListener: SystemPageChangeListener? = null

    override fun initView() {
        // Assigned before the load starts, because onSystemMessages reads adapter.
        adapter = SystemMessageAdapter(requireActivity())
        binding.rv.adapter = adapter
        viewModel.loadSystemMessages()
    }

    override fun onSystemMessages(bean: Bean<MessageList<SystemMessage>>) =
        show(bean, adapter.messages, adapter) { pageListener?.onCountChanged(it) }
}
