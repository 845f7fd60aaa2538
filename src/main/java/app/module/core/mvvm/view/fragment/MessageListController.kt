/*
 * Base of the two message pages. It wires a MessageViewModel to itself as the view, inflates the
 * list layout and offers show, which a subclass calls from its own result callback. The other
 * callbacks do nothing here, so each page handles only its own list.
 */
package app.module.core.mvvm.view.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.module.core.databinding.FragmentMessageListBinding
import app.module.core.mvvm.contract.MessageView
import app.module.core.mvvm.viewmodel.MessageViewModel
import com.common.core.base.BaseFragment
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage
import com.telvetec.breas.mvvm.model.bean.message.MessageList
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage
import java.lang.ref.WeakReference

/** A messages page: loads the user's list of one type and tells the screen how many are unread. */
abstract class MessageListController : BaseFragment<FragmentMessageListBinding>(), MessageView {
    @JvmField
    var unreadCount = 0

    /**
     * Built on first use, which requires the fragment to be attached, since requireContext throws
     * otherwise. It points the view model's view and owner at this page and creates the model
     * before any load.
     */
    protected val viewModel by lazy {
        ViewModelProvider(this)[MessageViewModel::class.java].also {
            it.contextRef = WeakReference(requireContext())
            it.owner = this
            it.view = this
            it.model = it.createModel()
        }
    }

    override val bindingInflater: (LayoutInflater) -> FragmentMessageListBinding = FragmentMessageListBinding::inflate

    /** Shows a loaded list in [adapter] (whose list is [messages]) and reports its unread count. */
    protected fun <T> show(bean: Bean<MessageList<T>>, messages: MutableList<T>, adapter: RecyclerView.Adapter<*>, countChanged: (Int) -> Unit) {
        // A code other than 200, or null data, leaves the shown list and the count unchanged.
        if (bean.code != 200) return
        val data = bean.data ?: return
        messages.clear()
        // A null list empties the page: with 3 rows shown, a null list leaves 0 rows and still
        // reports the new unreadCount.
        messages.addAll(data.list.orEmpty())
        adapter.notifyDataSetChanged()
        unreadCount = data.unreadCount
        countChanged(unreadCount)
    }

    override fun onSystemMessages(bean: Bean<MessageList<SystemMessage>>) {}

    override fun onInteractMessages(bean: Bean<MessageList<InteractMessage>>) {}

    override fun onMarkReadResult(bean: Bean<Any>) {}

    override fun onError(e: Throwable) {}

    override fun onClick(v: View) {}
}
