/*
 * Turns a queue's chapter list into JSON text for one column and back again, using a single shared
 * Gson instance.
 */
package com.telvetec.breas.mvvm.model.bean.dto.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/** Stores a queue's chapters as one JSON column. */
public class DownloadComicConverter implements PropertyConverter<List<DownloadComicBean>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public List<DownloadComicBean> convertToEntityProperty(String json) {
        // The TypeToken keeps the element type so that Gson builds DownloadComicBean objects. A
        // null input, an empty string or the JSON text null all end up as an empty list.
        List<DownloadComicBean> list = json == null ? null : GSON.fromJson(json, new TypeToken<List<DownloadComicBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public String convertToDatabaseValue(List<DownloadComicBean> list) {
        return GSON.toJson(list);
    }
}
