package core.app.main.mvvm.ui.fragment

import android.view.View
import android.widget.TextView
import com.common.core.base.BaseFragment
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.view.fragment.ShelfCollectionFragmentV3
import core.app.main.config.AppConfig

/**
 * The shelf tab (书架): the followed comics, shown by ShelfCollectionFragmentV3 under the tab title,
 * and the edit switch that lets the user check comics and remove them.
 */
class HomeBookShelfFragmentV3 : BaseFragment<TabPageBinding>() {
    override val bindingInflater = TabPageBinding.inflater("书架")

    private val shelf by lazy { ShelfCollectionFragmentV3() }
    private var editing = false
    lateinit var edit: TextView
        private set

    override fun initView() {
        childFragmentManager.beginTransaction().add(binding.container.id, shelf).commitNow()
        edit = TextView(requireContext()).apply {
            setText(R.string.shelf_edit)
            setPadding(32, 24, 32, 24)
            setOnClickListener(this@HomeBookShelfFragmentV3)
        }
        binding.row.addView(edit)
    }

    /** The edit switch: only a signed-in user with comics on the shelf can edit. */
    override fun onClick(v: View?) {
        if (!editing && (AppConfig.userInfo == null || shelf.adapter.itemCount == 0)) return
        editing = !editing
        edit.setText(if (editing) R.string.shelf_done else R.string.shelf_edit)
        shelf.setEditMode(editing)
    }
}
