package core.app.main.mvvm.ui.fragment

import android.view.View
import com.common.core.base.BaseFragment
import com.telvetec.breas.mvvm.view.fragment.ShelfCollectionFragmentV3

/** The shelf tab (书架): the followed comics, shown by ShelfCollectionFragmentV3 under the tab title. */
class HomeBookShelfFragmentV3 : BaseFragment<TabPageBinding>() {
    override val bindingInflater = TabPageBinding.inflater("书架")

    override fun initView() {
        if (childFragmentManager.findFragmentById(binding.container.id) == null) {
            childFragmentManager.beginTransaction().add(binding.container.id, ShelfCollectionFragmentV3()).commitNow()
        }
    }

    override fun onClick(v: View?) {}
}
