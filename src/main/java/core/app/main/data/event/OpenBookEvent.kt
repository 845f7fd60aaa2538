package core.app.main.data.event

import android.graphics.Bitmap

/** Asks the main screen to open a book from its cover at (x, y), then run [onOpen]. */
class OpenBookEvent(val cover: Bitmap?, val x: Float, val y: Float, private val open: () -> Unit) {
    fun onOpen() = open()
}
