package com.jalrovik.converter;

import androidx.room.TypeConverter;

import com.jalrovik.json.JsonUtils;
import com.platform.usercenter.vip.db.entity.UserInfoAppendIdentityInfoEntity;

import java.util.List;

/**
 * Room converter of the identity (certification) entries of the user info page: the list is kept as one JSON text column.
 */
public class IdentityInfoConverter {

    @TypeConverter
    public static String toJson(List<UserInfoAppendIdentityInfoEntity> list) {
        return list == null ? null : JsonUtils.toJson(list);
    }

    @TypeConverter
    public static List<UserInfoAppendIdentityInfoEntity> fromJson(String json) {
        return json == null ? null : JsonUtils.parseList(UserInfoAppendIdentityInfoEntity.class, json);
    }
}
