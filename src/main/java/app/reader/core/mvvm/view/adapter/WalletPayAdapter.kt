/*
 * Fills each recharge row from a PayItem: the title plus the coins label, the price after a yuan
 * sign (just the sign when price is null), and a bonus note that only first-recharge items show.
 */
package app.reader.core.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.reader.core.databinding.ItemWalletPayBinding
import com.common.core.base.BaseAdapter
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.PayItem

/** The wallet's recharge items: coins, the first-recharge bonus, price. */
class WalletPayAdapter(context: Context) : BaseAdapter<ItemWalletPayBinding, PayItem>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemWalletPayBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemWalletPayBinding, item: PayItem, position: Int) {
        binding.tvTitle.text = item.title + context.getString(R.string.wallet_coins)
        binding.tvPrice.text = "￥" + (item.price ?: "")
        // An is_first of 1 with a null or empty center_info still hides the note, and visibility
        // is set in both cases so that a row bound again never keeps an earlier item's note.
        val bonus = item.is_first == 1 && !item.center_info.isNullOrEmpty()
        binding.tvCenterInfo.visibility = if (bonus) View.VISIBLE else View.GONE
        binding.tvCenterInfo.text = item.center_info
    }
}
