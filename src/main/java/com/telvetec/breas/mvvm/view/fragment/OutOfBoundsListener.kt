/*
 * Forwards pull distances past the spring layout's bounds to EventBus, dropping negative values so
 * subscribers receive only zero or positive distances.
 */
package com.telvetec.breas.mvvm.view.fragment

import com.common.core.event.Event
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import org.greenrobot.eventbus.EventBus

class OutOfBoundsListener : SpringLayout.OnOutOfBoundsListener {

    // posts the pull distance as event 125
    override fun onOutOfBounds(f: Float) {
        if (f >= 0) {
            EventBus.getDefault().post(Event(125, f))
        }
    }
}
