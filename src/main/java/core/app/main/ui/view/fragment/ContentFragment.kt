package core.app.main.ui.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.core.base.BaseAdapter
import com.common.core.base.BaseFragment
import com.common.core.event.Event
import com.shulin.tools.bean.Bean
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.ShopModel
import com.telvetec.breas.mvvm.model.bean.Task
import com.telvetec.breas.mvvm.model.bean.VipState
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import core.app.main.databinding.FragmentTaskListBinding
import core.app.main.databinding.ItemTaskBinding
import org.greenrobot.eventbus.EventBus

/**
 * The welfare task list: each task with its reward and state, and the user's coins. "Go" finishes a
 * task on the server, which grants its reward once; the list and coins are then read again, and the
 * main screen rereads the user.
 * [embedded] hides the fragment's own title when a screen around it has one.
 */
class ContentFragment : BaseFragment<FragmentTaskListBinding>() {
    @JvmField
    var embedded = false

    private val model = ShopModel()
    private lateinit var adapter: TaskAdapter

    override val bindingInflater: (LayoutInflater) -> FragmentTaskListBinding = FragmentTaskListBinding::inflate

    override fun initView() {
        if (embedded) binding.tvTitle.visibility = View.GONE
        adapter = TaskAdapter()
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter
        load()
    }

    /** Counts the loads: a reply to an earlier load that comes after a later one's would show stale data. */
    private var loads = 0

    private fun load() {
        val load = ++loads
        model.tasks(callback { bean: Bean<Task> ->
            if (load == loads) bean.data?.let { adapter.setData(it.list) }
        })
        model.vipState(callback { bean: Bean<VipState> ->
            if (load == loads) bean.data?.let { binding.tvCoins.text = getString(R.string.task_coins, it.score) }
        })
    }

    private fun finish(task: Task.Item) {
        val reply = callback { bean: Bean<Int> ->
            ToastUtils.show(requireContext(), if (bean.code == 200) getString(R.string.task_reward, bean.data ?: 0) else bean.msg)
            // As the other task finishers do: the main screen rereads the user, whose coins changed.
            if (bean.code == 200) EventBus.getDefault().post(Event<Any>(122, null))
            load()
        }
        model.finishTask(task.id ?: "", object : Api.Callback<Int> by reply {
            override fun onError(e: Throwable) {
                reply.onError(e)
                if (view != null) load()
            }
        })
    }

    /** Hands a reply on while the fragment's view is there. */
    private fun <T> callback(result: (Bean<T>) -> Unit) = object : Api.Callback<T> {
        override fun onResult(bean: Bean<T>) {
            if (view != null) result(bean)
        }

        override fun onError(e: Throwable) {
            if (view != null) ToastUtils.show(requireContext(), e.message ?: e.toString())
        }
    }

    override fun onClick(v: View) {}

    private inner class TaskAdapter : BaseAdapter<ItemTaskBinding, Task.Item>(requireContext()) {
        override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemTaskBinding.inflate(inflater, parent, false)

        override fun bind(binding: ItemTaskBinding, item: Task.Item, position: Int) {
            binding.tvTitle.text = item.title
            binding.tvReward.text = getString(R.string.task_reward, item.reward)
            val done = item.state == 1
            binding.tvAction.setText(if (done) R.string.task_done else R.string.task_todo)
            binding.tvAction.isEnabled = !done
            binding.tvAction.setOnClickListener { finish(item) }
        }
    }
}
