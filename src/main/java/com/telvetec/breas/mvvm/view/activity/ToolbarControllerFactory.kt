/*
 * Creates a new ToolbarController on each call, returned as Any.
 */
package com.telvetec.breas.mvvm.view.activity

import app.core.mvvm.common.widget.ToolbarController

object ToolbarControllerFactory:()->Any{
    override fun invoke():Any=ToolbarController()
}
