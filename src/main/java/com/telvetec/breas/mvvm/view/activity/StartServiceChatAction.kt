/*
 * Stateless callback that opens the service chat screen each time it is invoked.
 */
package com.telvetec.breas.mvvm.view.activity

import common.navigation.core.launcher.ActivityLauncher

object StartServiceChatAction : () -> Unit {
    override fun invoke() {
        ActivityLauncher.startActivity(ServiceChatActivityChangeOn231025::class.java)
    }
}
