/*
 * Builds two page bindings in code, without XML layouts: TabPageBinding, a row of tab titles over
 * a container, and MinePageBinding, a header over a column of entries. Each companion inflater is
 * a function of a LayoutInflater that uses only its context, so it fits where a binding inflater
 * is expected.
 */
package core.app.main.mvvm.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** A tab page: a row of [titles] on top and a container for the page below (views made in code). */
class TabPageBinding private constructor(context: Context, titles: List<String>) : ViewBinding {
    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
    val tabs: List<TextView>
    /**
     * Given a generated id so fragment transactions, which need a container id, can place a page
     * inside it.
     */
    val container = FrameLayout(context).apply { id = View.generateViewId() }
    /**
     * Tabs are added first; views callers append later sit after the last tab.
     */
    val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }

    init {
        // Index i in tabs is the i-th title, the same index a tab's click handler passes on.
        tabs = titles.map { title ->
            TextView(context).apply {
                text = title
                textSize = 17f
                setPadding(32, 24, 32, 24)
                row.addView(this)
            }
        }
        root.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1: the container takes all the height left under the row.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun getRoot(): View = root

    companion object {
        fun inflater(vararg titles: String): (LayoutInflater) -> TabPageBinding = { TabPageBinding(it.context, titles.toList()) }
    }
}

/** The mine tab: a header line and a list of entries (views made in code). */
class MinePageBinding private constructor(context: Context) : ViewBinding {
    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
    val tvUser = TextView(context).apply { textSize = 18f; setPadding(40, 60, 40, 40) }
    val entries = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        root.addView(tvUser)
        root.addView(entries)
    }

    fun addEntry(title: String, onClick: () -> Unit): TextView = TextView(entries.context).apply {
        text = title
        textSize = 16f
        setPadding(40, 32, 40, 32)
        setOnClickListener { onClick() }
        entries.addView(this)
    }

    override fun getRoot(): View = root

    companion object {
        val inflater: (LayoutInflater) -> MinePageBinding = { MinePageBinding(it.context) }
    }
}
