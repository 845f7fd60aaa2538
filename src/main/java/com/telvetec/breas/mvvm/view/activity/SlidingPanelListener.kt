/*
 * Maps slide progress to a switch: above half the total distance it enables sliding on the
 * activity and the panel, otherwise it disables both, acting only when the state changes.
 */
package com.telvetec.breas.mvvm.view.activity

import app.core.main.mvvm.ui.widget.SlidingPanel

public class SlidingPanelListener(
  private val panel: SlidingPanel,
  private val activity: MainActivityV2,
) : Function2<Number, Number, Unit> {
  public override fun invoke(p0: Number, p1: Number) {
    val totalPx: Int = p0.toInt()
    val slidePx: Int = p1.toInt()
    // Example: total 1000 and slide 600 give 0.6, so sliding turns on.
    var slideFactor: Float = 1.0f * (slidePx).toFloat() / (totalPx).toFloat()
    if ((slideFactor) > 1.0f) {
      slideFactor = 1.0f
    }
    if ((slideFactor) > 0.5f) {
      if (!activity.slidingEnabled) {
        activity.setSlidingEnabled(true)
        panel.setDraggable(true)
      }
    } else {
      if (activity.slidingEnabled) {
        activity.setSlidingEnabled(false)
        panel.setDraggable(false)
      }
    }
  }
}
