/*
 * Routes the comic detail screen's four requests through ComicModel. Each reply goes to
 * view.onError on failure or to the matching view callback on success. If the model or view is
 * null, the request or its reply is dropped.
 */
package com.telvetec.breas.mvvm.viewmode

import base.app.core.mvvm.contract.ComicDetailsView
import base.app.core.mvvm.contract.ComicDetailsViewModel
import base.app.core.mvvm.model.ComicModel
import base.app.core.mvvm.viewmodel.reply
import lib.tools.core.base.BaseViewModel

class ComicDetailsViewModelImpl : BaseViewModel<ComicDetailsView, ComicModel>(), ComicDetailsViewModel {
    override fun createModel() = ComicModel()

    override fun fetchComic(id: String) {
        model?.comic(id, reply({ view?.onError(it) }) { view?.onComicLoaded(it) })
    }

    override fun fetchChapterList(id: String) {
        model?.chapters(id, reply({ view?.onError(it) }) { view?.getChapterList(it) })
    }

    override fun fetchChapterDetails(workId: String, chapterId: String) {
        model?.chapter(workId, chapterId, reply({ view?.onError(it) }) { view?.onChapterDetailsLoaded(it) })
    }

    override fun fetchDownloadInfo(type: Int) {
        model?.downloadInfo(type, reply({ view?.onError(it) }) { view?.onDownloadInfoLoaded(it) })
    }
}
