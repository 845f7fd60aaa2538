/*
 * Returns a new empty mutable list on every call, typed as Any.
 */
package com.telvetec.breas.mvvm.view.activity

object EmptyListFactory:()->Any{
    override fun invoke():Any=mutableListOf<Any>()
}
