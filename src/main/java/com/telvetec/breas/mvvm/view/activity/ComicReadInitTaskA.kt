/*
 * When run, sets the parent activity's stateController to state 2.
 */
package com.telvetec.breas.mvvm.view.activity

/**
 * 初始化任务 A
 */
class ComicReadInitTaskA(
    private val parent: ComicReadInitHelper
) {
    suspend fun run() {
        parent.activity.stateController.setState(2)
    }
}
