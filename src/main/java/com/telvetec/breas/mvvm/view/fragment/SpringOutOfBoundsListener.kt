/*
 * Forwards non-negative spring overscroll values to the default EventBus as an EventMessage
 * carrying 125 and the value; negative values are dropped.
 */
package com.telvetec.breas.mvvm.view.fragment

import com.common.core.event.EventMessage
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import org.greenrobot.eventbus.EventBus

class SpringOutOfBoundsListener : SpringLayout.OnOutOfBoundsListener {
    override fun onOutOfBounds(springValue: Float) {
        if (springValue >= 0) {
            EventBus.getDefault().post(
                EventMessage(
                    125,
                    springValue
                )
            )
        }
    }
}
