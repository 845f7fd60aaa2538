package app.core.reader.model

import android.os.Bundle

/** What the reader is opened with: the comic, the chapter and the comic's JSON. */
class ComicReadArgs(comicId: String?, chapterId: String?, comic: String?) {
    val bundle = Bundle().apply {
        putString("comicId", comicId)
        putString("chapterId", chapterId)
        putString("comic", comic)
    }
}
