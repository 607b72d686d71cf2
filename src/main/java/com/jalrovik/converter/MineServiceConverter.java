package com.jalrovik.converter;

import androidx.room.TypeConverter;

import com.jalrovik.json.JsonUtils;
import com.platform.usercenter.vip.net.entity.mine.MineServiceDto;

/**
 * Room converter of the "mine" page's service list, which is kept as one JSON text column.
 */
public class MineServiceConverter {

    @TypeConverter
    public static String toJson(MineServiceDto result) {
        return result == null ? null : JsonUtils.toJson(result);
    }

    @TypeConverter
    public static MineServiceDto fromJson(String json) {
        return json == null ? null : JsonUtils.fromJson(json, MineServiceDto.class);
    }
}
