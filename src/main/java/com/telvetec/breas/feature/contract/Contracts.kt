package com.telvetec.breas.feature.contract

import com.shulin.tools.bean.Bean

/** A screen that sends an SMS code. */
interface ViewCallback {
    fun onSendCodeResult(bean: Bean<Any?>)

    fun onRequestFailed(throwable: Throwable)
}

/** The forgotten-password screen. */
interface ResultCallback {
    fun onResetResult(bean: Bean<Any?>)

    fun onRequestFailed(throwable: Throwable)
}
