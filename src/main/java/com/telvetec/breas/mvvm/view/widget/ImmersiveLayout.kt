package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The header container of an immersive screen; the screen pads it below the status bar. */
open class ImmersiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
