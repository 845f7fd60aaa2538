/*
 * Hosts one fragment in a single-frame activity, passing it a pay type from the intent, and posts
 * two bus events on every resume. initView adds the fragment with the "pay" extra, falling back to
 * "mineVipUnion" when that extra is missing or empty.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.module.core.databinding.ActivityJointMemberBinding
import app.module.core.mvvm.ui.fragment.JointMemberFragment
import app.tools.common.base.BaseActivity
import app.tools.common.event.Event
import com.telvetec.breas.R
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import messaging.bus.core.EventBus

class JointMemberActivityChangeOn231025 : BaseActivity<ActivityJointMemberBinding>() {

    private var payType: String = ""

    override fun onResume() {
        super.onResume()
        // Event 133 goes out at once and 134 about 100 ms later on the lifecycle scope, so the
        // second is dropped if the activity is destroyed within that delay.
        EventBus.getDefault().post(Event<Any>(133, null))
        lifecycleScope.launch {
            delay(100)
            EventBus.getDefault().post(Event<Any>(134, null))
        }
    }

    override fun initView() {
        intent.extras?.getString("pay")?.let { payType = it }
        supportFragmentManager.beginTransaction().add(2131231011, JointMemberFragment().apply {
            bindAccountViewModel = payType.ifEmpty { "mineVipUnion" }
        }).commit()
    }

    override fun initListener() {
    }

    override fun onClick(v: View?) {
    }

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_joint_member, null, false)
        // The root is cast to FrameLayout and passed as both the root and the container of the
        // binding.
        Objects.requireNonNull(view, "rootView")
        val layout = view as FrameLayout
        return ActivityJointMemberBinding(layout, layout)
    }
}
