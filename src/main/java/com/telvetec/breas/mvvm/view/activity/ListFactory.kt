/*
 * Creates a new empty ArrayList<Int> on every invoke; FACTORY holds one shared instance.
 */
package com.telvetec.breas.mvvm.view.activity

public class ListFactory : Function0<Any> {
  public override fun invoke(): Any = ArrayList<Int>()
  public companion object {
    public val FACTORY: ListFactory = ListFactory()
  }
}
