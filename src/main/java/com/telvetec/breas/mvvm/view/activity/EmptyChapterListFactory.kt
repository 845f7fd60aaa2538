/*
 * Supplies a new, empty, mutable Job list on each call.
 */
package com.telvetec.breas.mvvm.view.activity

import kotlinx.coroutines.Job

object EmptyChapterListFactory : () -> ArrayList<Job> {

    override fun invoke(): ArrayList<Job> {
        return arrayListOf()
    }
}
