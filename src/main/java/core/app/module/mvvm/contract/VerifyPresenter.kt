package core.app.module.mvvm.contract

interface VerifyPresenter {
    /** Type 1 sets the privacy password and turns the mode on; type 0 turns it off. */
    fun verify(type: Int, password: String)
}
