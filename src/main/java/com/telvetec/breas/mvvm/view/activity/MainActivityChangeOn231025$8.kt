/*
 * Builds a new ToolbarView on every call.
 */
package com.telvetec.breas.mvvm.view.activity

import app.module.comic.mvp.common.widget.ToolbarView

object VoucherDetailFactory : () -> ToolbarView {
    override operator fun invoke() = ToolbarView()
}
