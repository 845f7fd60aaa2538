/*
 * Creates a new SlidingPanel on every invoke; FACTORY holds one shared factory instance for
 * callers.
 */
package com.telvetec.breas.mvvm.view.activity

import app.core.main.mvvm.ui.widget.SlidingPanel

public class SlidingPanelFactory : Function0<Any> {
  public override fun invoke(): Any = SlidingPanel()
  public companion object {
    public val FACTORY: SlidingPanelFactory = SlidingPanelFactory()
  }
}
