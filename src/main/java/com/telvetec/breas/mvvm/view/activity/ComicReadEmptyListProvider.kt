/*
 * Each invoke returns a new empty ArrayList, so callers never share one.
 */
package com.telvetec.breas.mvvm.view.activity

object ComicReadEmptyListProvider : () -> Any {
    override fun invoke() = arrayListOf<Any>()
}
