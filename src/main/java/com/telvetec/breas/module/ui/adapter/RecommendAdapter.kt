package com.telvetec.breas.module.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import com.common.core.base.BaseItemAdapter

/** The recommend feed's cards. */
class RecommendAdapter(@Suppress("UNUSED_PARAMETER") fragment: Fragment, context: Context) : BaseItemAdapter(context)
