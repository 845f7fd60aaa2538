/*
 * Opens the comic reader for the given book when its view is clicked, passing the book's comicId.
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.view.widget.OpenBookView
import app.module.comic.entity.book.BookInfo
import app.framework.core.util.ActivityLauncher

class BookClickListener(private val comic: BookInfo) : OpenBookView.OnBookClickListener {

    override fun onClick() {
        ActivityLauncher.startActivity(ComicReadActivityChangeOn231025::class.java, comic.comicId)
    }
}
