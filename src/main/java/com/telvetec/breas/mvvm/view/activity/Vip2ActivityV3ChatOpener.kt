/*
 * Opens the service chat screen through the router when invoked.
 */
package com.telvetec.breas.mvvm.view.activity

import app.navigation.core.router.Router

object Vip2ActivityV3ChatOpener : () -> Unit {
    override fun invoke() {
        Router.ActivityNavigator.startActivity(ServiceChatActivityV3::class.java)
    }
}
