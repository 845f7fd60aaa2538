package com.telvetec.breas.mvvm.view.callback

import com.telvetec.breas.mvvm.view.fragment.ShelfCollectionFragmentV3

/** The shelf's "remove" confirmation: unfollows the checked comics on the server. */
class ShelfDeleteCallback(private val fragment: ShelfCollectionFragmentV3) {
    fun onConfirm() {
        val adapter = fragment.adapter
        val ids = adapter.data.filterIndexed { i, _ -> adapter.checkedStates.getOrElse(i) { false } }.map { it.id }
        fragment.viewModel.delete(ids)
    }
}
