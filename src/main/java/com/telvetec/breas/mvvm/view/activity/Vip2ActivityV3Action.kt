package com.telvetec.breas.mvvm.view.activity

// Action 0 submits the current timestamp to the view model, action 1 closes the activity.
class Vip2ActivityV3Action(
    private val action: Int,
    private val activity: Any
) : () -> Unit {
    override fun invoke() {
        // Any other code throws; the activity must be a Vip2ActivityV3 or the cast fails.
        when (action) {
            0 -> {
                (activity as Vip2ActivityV3).getVipViewModel().submitTimestamp(System.currentTimeMillis().toString())
            }
            1 -> (activity as Vip2ActivityV3).finish()
            else -> throw NullPointerException()
        }

    }
}
