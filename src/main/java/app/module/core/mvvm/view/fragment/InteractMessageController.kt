/*
 * Sets up the interaction page's adapter, starts the load, and hands the loaded list to the shared
 * show, which reports the unread count to pageListener.
 */
package app.module.core.mvvm.view.fragment

import app.module.core.mvvm.view.adapter.InteractMessageAdapter
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage
import com.telvetec.breas.mvvm.model.bean.message.MessageList

/** The interaction messages page. */
class InteractMessageController : MessageListController() {
    fun interface InteractPageChangeListener {
        fun onCountChanged(count: Int)
    }

    /**
     * As a lateinit, reading it before initView throws.
     */
    lateinit var adapter: InteractMessageAdapter

    @JvmField
    var pageListener: InteractPageChangeListener? = null

    override fun initView() {
        // Assigned before the load starts, because onInteractMessages reads it.
        adapter = InteractMessageAdapter(requireActivity())
        binding.rv.adapter = adapter
        viewModel.loadInteractMessages()
    }

    override fun onInteractMessages(bean: Bean<MessageList<InteractMessage>>) =
        show(bean, adapter.messages, adapter) { pageListener?.onCountChanged(it) }
}
