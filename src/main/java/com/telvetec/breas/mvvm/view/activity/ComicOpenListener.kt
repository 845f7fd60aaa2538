/*
 * Implements the book-open callback by starting ComicReadActivityV2, handing it the bundle from
 * the read parameters given at construction.
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.view.widget.OpenBookView
import app.core.main.model.comic.ComicReadParams
import app.tools.kit.util.ActivityNavigator

/**
 * 漫画开页监听 —— 唯一入口 openComicReader()。
 */
public class ComicOpenListener(
  private val params: ComicReadParams,
) : OpenBookView.BookOpenListener {
  public override fun openComicReader() {
    ActivityNavigator.startActivity(ComicReadActivityV2::class.java, params.bundle)
  }
}
