/*
 * Reacts to item clicks from a ComicPageAdapter by starting ComicDetailsActivityV3 through Router,
 * with the clicked comic's id in a Bundle.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View

import com.telvetec.breas.mvvm.model.bean.Comic

import core.ui.view.databinding.ComicItemBinding

import core.util.view.adapter.ComicPageAdapter
import core.util.view.navigation.Router

// Opens the details page of the clicked comic.
class ComicDetailsClickListener: ComicPageAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, binding: Any, data: Any, position: Int) {
        // These casts are unchecked, so a click that delivers another binding or data type throws
        // ClassCastException.
        binding as ComicItemBinding
        data as Comic

        val bundle = Bundle().apply {
            // Only the id travels, under the key "id".
            putString("id", data.id)
        }
        Router.startActivity(ComicDetailsActivityV3::class.java, bundle)
    }

}
