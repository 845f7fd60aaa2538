/*
 * Gson type token letting SpUtils.getObject restore a stored UserInfo.
 */
package com.telvetec.breas.mvvm.view.activity;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.UserInfo;

public final class UserInfoTypeToken extends TypeToken<UserInfo> {
}
