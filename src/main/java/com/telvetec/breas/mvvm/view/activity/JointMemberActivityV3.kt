/*
 * Hosts JointMemberFragment in the fl container, passing it the pay type from the launching
 * intent. It also posts EventBus events each time the screen resumes.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import core.base.ui.activity.BaseActivity
import com.common.core.event.Event
import com.telvetec.breas.R
import com.telvetec.breas.databinding.ActivityJointMemberBinding
import com.telvetec.breas.feature.view.fragment.JointMemberFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class JointMemberActivityV3 : BaseActivity<ActivityJointMemberBinding>() {

    private var payType = ""

    override fun onResume() {
        super.onResume()
        // Event 133 is posted at once and event 134 about 100 ms later on lifecycleScope, so the
        // second event is dropped if the activity is destroyed first.
        EventBus.getDefault().post(Event<Any>(133, null))
        lifecycleScope.launch {
            delay(100L)
            EventBus.getDefault().post(Event<Any>(134, null))
        }
    }

    override fun inflateBinding(): ViewBinding = ActivityJointMemberBinding.inflate(layoutInflater)

    override fun initView() {
        payType = intent.extras?.getString("pay").orEmpty()
        val vip3Router = JointMemberFragment().apply {
            // A missing or empty pay extra falls back to mineVipUnion.
            type = payType.ifEmpty { "mineVipUnion" }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fl, vip3Router)
            .commit()
    }

    override fun initListeners() = Unit

    override fun onClick(v: View) = Unit
}
