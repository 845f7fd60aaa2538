package com.telvetec.breas.mvvm.view.activity

// Mode 0 refreshes with the current timestamp, mode 1 closes the screen.
class RefreshOrFinishAction(
    private val mode: Int,
    private val activity: Vip2ActivityChangeOn231025,
) : () -> Unit {
    override fun invoke() {
        // Any mode other than 0 or 1 throws NullPointerException, but only when invoked.
        when (mode) {
            0 -> activity.presenter.refresh(System.currentTimeMillis().toString())
            1 -> activity.finish()
            else -> throw NullPointerException()
        }
    }
}
