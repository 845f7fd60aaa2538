/*
 * Opens ComicReadActivityV3 with the bundle from the stored ComicReadArgs when the OpenBookView
 * listener's onOpen is called.
 */
package com.telvetec.breas.mvvm.view.activity

import app.core.reader.model.ComicReadArgs
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.view.widget.OpenBookView

class OpenBookAction(private val args:ComicReadArgs):OpenBookView.OpenListener{
    override fun onOpen(){
    ActivityNavigator.startActivity(ComicReadActivityV3::class.java, args.bundle)
    }
}
