/*
 * Builds a HotClickItem labeled "hotClick" on each call and serves as a lazy initializer.
 */
package com.telvetec.breas.mvvm.view.fragment

import com.telvetec.breas.module.common.holder.home.HotClickItem

object HotClickFactory : () -> HotClickItem {
    override fun invoke(): HotClickItem {
        return HotClickItem("hotClick")
    }
}
