/*
 * Gson type token that carries the generic type List<Task.Item> for deserialization.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.Task

class TaskListTypeToken:TypeToken<List<Task.Item>>()
