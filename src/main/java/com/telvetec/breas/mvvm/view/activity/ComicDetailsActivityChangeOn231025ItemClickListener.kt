/*
 * Opens the comic details screen when a list item is clicked, passing the clicked Comic's id in a
 * Bundle under the key "id".
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View

import com.telvetec.breas.mvvm.model.bean.Comic

import common.ui.core.databinding.ItemBinding

import common.widget.base.navigation.ActivityLauncher
import common.widget.base.adapter.ItemAdapter

class ComicDetailsActivityChangeOn231025ItemClickListener : ItemAdapter.OnItemClickListener {
    /**
     * rawBinding must be an ItemBinding and rawData a Comic, otherwise the casts throw
     * ClassCastException.
     */
    override fun onItemClick(view: View, rawBinding: Any, rawData: Any, position: Int) {
        (rawBinding as ItemBinding).let { binding ->
            (rawData as Comic).let { data ->
                val params = Bundle()
                params.putString("id", data.id)
                ActivityLauncher.startActivity(ComicDetailsActivityChangeOn231025::class.java, params)
            }
        }
    }
}
