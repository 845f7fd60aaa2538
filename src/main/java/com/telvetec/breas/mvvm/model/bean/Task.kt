package com.telvetec.breas.mvvm.model.bean

/** The welfare tasks. */
class Task {
    var list: MutableList<Item> = ArrayList()

    /** One task: its reward in coins and state (0 to do, 1 done). */
    data class Item(
        var id: String? = null,
        var title: String? = null,
        var reward: Int = 0,
        var state: Int = 0,
    )
}
