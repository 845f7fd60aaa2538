/*
 * Gson TypeToken subclass that keeps the generic type List<Task.Item> available at runtime.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.Task

class ComicReadActivityTaskListType : TypeToken<List<Task.Item>>()
