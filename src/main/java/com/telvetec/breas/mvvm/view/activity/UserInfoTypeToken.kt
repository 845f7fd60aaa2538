/*
 * Gson type token that describes UserInfo for Gson deserialization.
 */
package com.telvetec.breas.mvvm.view.activity

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.UserInfo

class UserInfoTypeToken:TypeToken<UserInfo>()
