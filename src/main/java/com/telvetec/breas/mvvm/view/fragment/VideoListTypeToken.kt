/*
 * Gives Gson the List<String> type needed to parse the video id list.
 */
package com.telvetec.breas.mvvm.view.fragment

import com.google.gson.reflect.TypeToken

class VideoListTypeToken :TypeToken<List<String>>()
