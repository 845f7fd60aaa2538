/*
 * Supplies the view binding inflater for the video fragment by inflating FragmentVideoBinding from
 * a LayoutInflater.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.view.LayoutInflater
import com.telvetec.breas.databinding.FragmentVideoBinding

object VideoFragmentInflater : (LayoutInflater) -> FragmentVideoBinding {
    override fun invoke(p1: LayoutInflater): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(p1)
    }
}
