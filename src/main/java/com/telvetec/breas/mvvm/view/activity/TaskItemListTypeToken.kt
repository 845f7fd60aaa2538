/*
 * Captures the generic type List<Task.Item> so Gson can deserialize JSON arrays of task items
 * despite erasure.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.Task

class TaskItemListTypeToken : TypeToken<List<Task.Item>>()
