package com.telvetec.breas.module.common.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import com.common.core.base.BaseItemAdapter

/** The hot feed's cards. */
class CardAdapter(@Suppress("UNUSED_PARAMETER") fragment: Fragment, context: Context) : BaseItemAdapter(context)
