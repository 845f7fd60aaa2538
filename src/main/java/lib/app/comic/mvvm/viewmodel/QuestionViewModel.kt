package lib.app.comic.mvvm.viewmodel

import com.app.core.mvvm.viewmodel.ServiceViewModelImpl

/** The question screen's view model: the service view model, kept per question screen. */
class QuestionViewModel : ServiceViewModelImpl()
