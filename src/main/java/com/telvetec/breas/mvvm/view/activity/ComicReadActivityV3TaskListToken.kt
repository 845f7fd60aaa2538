/*
 * Captures List<Task.Item> as a full generic type for Gson deserialization.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.Task

class ComicReadActivityV3TaskListToken : TypeToken<List<Task.Item>>()
