/*
 * Drives the video feed's pager: the adapter gives one full-screen page per VideoHolder, labelled
 * with its video id, and the callback moves playback on each page change by pausing the fragment's
 * current video, moving its position, then playing the new one.
 */
package com.telvetec.breas.mvvm.view.pager

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telvetec.breas.mvvm.view.adapter.holder.VideoHolder
import com.telvetec.breas.mvvm.view.fragment.VideoFragmentV3

/** The video pager's pages: one full page per video. */
class VideoPageAdapter(private val fragment: VideoFragmentV3, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<Any> = ArrayList()

    /**
     * Replaces the pages but notifies nothing, so the pager must be refreshed after this call.
     */
    fun setData(list: List<VideoHolder>) {
        items.clear()
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Every entry of items must be a VideoHolder, since the cast here throws on anything else.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "视频 " + (items[position] as VideoHolder).info.id
    }

    override fun getItemCount() = items.size
}

/** Follows the pager: the page shown becomes the current one and plays; the one left pauses. */
class VideoPageCallback(private val fragment: VideoFragmentV3) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Pausing before currentPosition changes stops the page being left; playing after it
        // starts the one just shown.
        fragment.pauseCurrentVideo()
        fragment.currentPosition = position
        fragment.playCurrentVideo()
    }
}
