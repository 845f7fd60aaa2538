/*
 * Supplies the binding factory as a function object: invoking it inflates FragmentHomeHotV1Binding
 * from the given LayoutInflater.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.view.LayoutInflater
import com.telvetec.breas.databinding.FragmentHomeHotV1Binding

object BindingInflaterFunction : (LayoutInflater) -> FragmentHomeHotV1Binding {
    override fun invoke(p1: LayoutInflater): FragmentHomeHotV1Binding {
        return FragmentHomeHotV1Binding.inflate(p1)
    }
}
