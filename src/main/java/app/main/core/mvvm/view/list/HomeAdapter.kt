package app.main.core.mvvm.view.list

import android.content.Context
import androidx.fragment.app.Fragment
import com.common.core.base.BaseItemAdapter

/** The new-works feed's cards. */
class HomeAdapter(@Suppress("UNUSED_PARAMETER") fragment: Fragment, context: Context) : BaseItemAdapter(context)
