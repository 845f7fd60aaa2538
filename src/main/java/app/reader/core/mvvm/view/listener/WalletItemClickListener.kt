package app.reader.core.mvvm.view.listener

import android.view.View
import app.reader.core.databinding.ItemWalletPayBinding
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.view.activity.WalletActivityV3

/** A tap on a recharge item chooses it and asks the server for the cashier's pay channels. */
class WalletItemClickListener(private val activity: WalletActivityV3) : BaseAdapter.OnItemClickListener<ItemWalletPayBinding, PayItem> {
    override fun onItemClick(view: View, binding: ItemWalletPayBinding, data: PayItem, position: Int) {
        activity.payItem = data
        WalletActivityV3.getPayViewModel(activity).getCheckoutCounter(System.currentTimeMillis().toString())
    }
}
