package com.jalrovik.converter;

import androidx.room.TypeConverter;

import com.jalrovik.json.JsonUtils;
import com.platform.usercenter.vip.db.entity.UserInfoAppendPropertyInfoEntity;

import java.util.List;

/**
 * Room converter of the property (assets) entries of the user info page: the list is kept as one JSON text column.
 */
public class PropertyInfoConverter {

    @TypeConverter
    public static String toJson(List<UserInfoAppendPropertyInfoEntity> list) {
        return list == null ? null : JsonUtils.toJson(list);
    }

    @TypeConverter
    public static List<UserInfoAppendPropertyInfoEntity> fromJson(String json) {
        return json == null ? null : JsonUtils.parseList(UserInfoAppendPropertyInfoEntity.class, json);
    }
}
