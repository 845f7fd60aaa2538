/*
 * Returns a new empty ArrayList on every call, so callers never share one list.
 */
package com.telvetec.breas.mvvm.view.activity

object EmptyListFactory : () -> ArrayList<Any> {
    override operator fun invoke(): ArrayList<Any> {
        return ArrayList()
    }
}
