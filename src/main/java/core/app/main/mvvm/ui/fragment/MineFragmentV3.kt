/*
 * Builds the mine tab in code: a user header followed by a column of entries, each opening one
 * screen through ActivityNavigator. The header shows the username from AppConfig.userInfoLiveData
 * and is redrawn whenever that value changes; tapping it opens SMS login only while no user is
 * signed in. Entries appear in the order addEntry is called.
 */
package core.app.main.mvvm.ui.fragment

import android.os.Bundle
import android.view.View
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.view.activity.LoginSmsActivityV3
import com.telvetec.breas.mvvm.view.activity.MessageActivityV2
import com.telvetec.breas.mvvm.view.activity.PrivacyModeActivityV3
import com.telvetec.breas.mvvm.view.activity.ServiceActivityV3
import com.telvetec.breas.mvvm.view.activity.SetUpActivityV3
import com.telvetec.breas.mvvm.view.activity.TeamworkActivityV3
import com.telvetec.breas.mvvm.view.activity.TeenagerActivityV3
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3
import com.telvetec.breas.mvvm.view.activity.WalletActivityV3
import com.telvetec.breas.mvvm.view.activity.WelfareActivityV3
import com.common.core.base.BaseFragment
import core.app.main.config.AppConfig

/**
 * The mine tab (我的): who is signed in (the user as AppConfig.userInfoLiveData has it, which the
 * logout clears), and the entries to the screens the app has.
 */
class MineFragmentV3 : BaseFragment<MinePageBinding>() {
    override val bindingInflater = MinePageBinding.inflater

    override fun initView() {
        binding.addEntry("开通VIP") { ActivityNavigator.startActivity(Vip2ActivityV3::class.java) }
        binding.addEntry("我的钱包") { ActivityNavigator.startActivity(WalletActivityV3::class.java) }
        binding.addEntry("消息") { ActivityNavigator.startActivity(MessageActivityV2::class.java) }
        binding.addEntry("客服中心") { ActivityNavigator.startActivity(ServiceActivityV3::class.java) }
        binding.addEntry("青少年模式") { ActivityNavigator.startActivity(TeenagerActivityV3::class.java) }
        // "form" 0: the privacy screen is entered from the mine page (mineVipPrivacy)
        binding.addEntry(getString(R.string.mine_privacy)) {
            ActivityNavigator.startActivity(PrivacyModeActivityV3::class.java, Bundle().apply { putString("form", "0") })
        }.id = R.id.mine_privacy
        binding.addEntry(getString(R.string.welfare_title)) { ActivityNavigator.startActivity(WelfareActivityV3::class.java) }.id = R.id.mine_welfare
        binding.addEntry(getString(R.string.teamwork_title)) { ActivityNavigator.startActivity(TeamworkActivityV3::class.java) }.id = R.id.mine_teamwork
        binding.addEntry("设置") { ActivityNavigator.startActivity(SetUpActivityV3::class.java) }
        // Observed with the view's lifecycle, so the observer goes away with the view; showUser
        // then runs once directly so the header is filled during initView.
        AppConfig.userInfoLiveData.observe(viewLifecycleOwner) { showUser() }
        showUser()
    }

    override fun initListeners() {
        binding.tvUser.setOnClickListener {
            // Tapping the header while signed in does nothing.
            if (AppConfig.userInfoLiveData.value?.data == null) ActivityNavigator.startActivity(LoginSmsActivityV3::class.java)
        }
    }

    private fun showUser() {
        // Falls back to the login prompt when there is no user or the username is null.
        binding.tvUser.text = AppConfig.userInfoLiveData.value?.data?.username ?: "点击登录"
    }

    /**
     * Left empty: each entry and the header carry their own click listeners.
     */
    override fun onClick(v: View?) {}
}
