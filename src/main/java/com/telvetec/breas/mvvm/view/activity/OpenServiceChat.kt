/*
 * Object callable as a plain function that opens ServiceChatActivityV2 through the app router.
 */
package com.telvetec.breas.mvvm.view.activity

import app.base.navigation.router.ActivityNavigator

object OpenServiceChat : () -> Unit {
    override fun invoke() {
        ActivityNavigator.router.startActivity(ServiceChatActivityV2::class.java)
    }
}
