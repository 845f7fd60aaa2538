package com.telvetec.breas.mvvm.view.adapter.browse

import android.widget.ImageView
import android.widget.TextView
import coil.load

/** Fills a book row of the browsing lists: cover, title and author. */
object BookBinder {
    @JvmStatic
    fun bind(cover: ImageView, title: TextView, author: TextView, thumb: String?, name: String?, by: String?) {
        cover.load(thumb)
        title.text = name
        author.text = by
    }
}
