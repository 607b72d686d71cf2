package com.jalrovik.converter;

import androidx.room.TypeConverter;

import com.jalrovik.json.JsonUtils;
import com.platform.usercenter.vip.net.entity.home.NewHomeServiceResult;

/**
 * Room converter of the home page's service list, which is kept as one JSON text column.
 */
public class HomeServiceConverter {

    @TypeConverter
    public static String toJson(NewHomeServiceResult result) {
        return result == null ? null : JsonUtils.toJson(result);
    }

    @TypeConverter
    public static NewHomeServiceResult fromJson(String json) {
        return json == null ? null : JsonUtils.fromJson(json, NewHomeServiceResult.class);
    }
}
