/*
 * When run, sets the parent activity's stateController to state 5.
 */
package com.telvetec.breas.mvvm.view.activity

/**
 * 初始化任务 B
 */
class ComicReadInitTaskB(
    private val parent: ComicReadInitHelper
) {
    suspend fun run() {
        parent.activity.stateController.setState(5)
    }
}
