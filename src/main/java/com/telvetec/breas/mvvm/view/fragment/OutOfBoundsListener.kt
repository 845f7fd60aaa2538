package com.telvetec.breas.mvvm.view.fragment

import com.library.core.event.Event
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import u15b8.ue2e.ue2e.u1109

class OutOfBoundsListener : SpringLayout.ue2e {

    // posts the pull distance as event 125
    override fun ฮ(f: Float) {
        // Negative values are dropped; only zero or larger values are posted.
        if (f >= 0) {
            u1109.ᄉ().ኮ(Event(125, f))
        }
    }
}
