/*
 * Converts between a list of GameData records and a JSON array string stored under the "content"
 * key of the response map. setGameData passes each record through serialize and stores the array
 * text. getGameData parses that text and rebuilds each record through deserialize. Both directions
 * use the same eight keys, so a field added to GameData must be added to serialize, deserialize,
 * equals, hashCode and toString together.
 */
package com.fenrenia.oaps.wrapper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏数据响应参数封装，支持链式调用
 */
public class GameDataWrapper extends BaseRespWrapper{

    private static final String KEY_FROM = "from";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PKG = "pkg";
    private static final String KEY_ICON = "icon";
    private static final String KEY_RELEASE_TIME = "release_time";
    private static final String KEY_LIFE_CYCLE = "lifecycle";
    private static final String KEY_HANDLED = "handled";

    public GameDataWrapper(Map<String, Object> map){
        super(map);
    }

    public static GameDataWrapper wrapper(Map<String, Object> map){
        return new GameDataWrapper(map);
    }

    /**
     * Absent keys take the opt defaults of empty string, 0 and false. A record serialized with a
     * null name therefore reads back with name "" rather than null.
     */
    public GameData deserialize(JSONObject obj){
        if (obj == null){
            return null;
        }

        GameData gameData = new GameData();

        gameData.from = obj.optString(KEY_FROM);
        gameData.appId = obj.optLong(KEY_APP_ID);
        gameData.name = obj.optString(KEY_NAME);
        gameData.pkg = obj.optString(KEY_PKG);
        gameData.icon = obj.optString(KEY_ICON);
        gameData.releaseTime = obj.optLong(KEY_RELEASE_TIME);
        gameData.lifecycle = obj.optString(KEY_LIFE_CYCLE);
        gameData.handled = obj.optBoolean(KEY_HANDLED);

        return gameData;
    }

    /**
     * Returns null when content is missing or empty, or when the text is not a JSON array. If
     * element i is not an object, getJSONObject throws and the list built up to i is returned.
     * Example: "[{\"app_id\":5}]" gives one GameData with appId 5, every string "" and handled
     * false.
     */
    public List<GameData> getGameData(){
        String content = getStringSafe("content", "");
        if (TextUtils.isEmpty(content)){
            return null;
        }

        List<GameData> gameDatas = null;

        try {
            JSONArray array = new JSONArray(content);
            gameDatas = new ArrayList<GameData>(array.length());
            for (int i = 0; i < array.length(); i++) {
                gameDatas.add(deserialize(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gameDatas;
    }

    /**
     * putOpt skips null values, so a null string field is left out of the object, while the long
     * and boolean fields are always written.
     */
    public JSONObject serialize(GameData gameData){
        if (gameData == null){
            return null;
        }

        JSONObject obj = new JSONObject();

        try {
            obj.putOpt(KEY_FROM, gameData.from);
            obj.putOpt(KEY_APP_ID, gameData.appId);
            obj.putOpt(KEY_NAME, gameData.name);
            obj.putOpt(KEY_PKG, gameData.pkg);
            obj.putOpt(KEY_ICON, gameData.icon);
            obj.putOpt(KEY_RELEASE_TIME, gameData.releaseTime);
            obj.putOpt(KEY_LIFE_CYCLE, gameData.lifecycle);
            obj.putOpt(KEY_HANDLED, gameData.handled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A null or empty list leaves any existing content unchanged instead of clearing it, and this
     * still returns this for chaining.
     */
    public GameDataWrapper setGameData(List<GameData> gameDatas){
        if (gameDatas != null && !gameDatas.isEmpty()){
            JSONArray array = new JSONArray();
            for (GameData gameData : gameDatas){
                array.put(serialize(gameData));
            }
            set("content", array.toString());
        }
        return this;
    }

    /**
     * 游戏数据
     */
    public static class GameData implements Cloneable{
        /** 来源 */
        public String from;
        /** 应用ID */
        public long appId;
        /** 应用名称 */
        public String name;
        /** 包名 */
        public String pkg;
        /** 图标 */
        public String icon;
        /** 发布时间 */
        public long releaseTime;

        /**********************状态定义***********************/
        public static final String FROM_GC = "gc";
        /**
         * These are the values lifecycle is meant to take, but the field is a plain string and
         * nothing here checks it against them.
         */
        public static final String LIFECYCLE_BOOKED = "booked";
        public static final String LIFECYCLE_PUBLISHED = "published";
        public static final String LIFECYCLE_INSTALLED = "installed";


        /**
         * 生命周期：booked / published / installed
         */
        public String lifecycle;
        /**
         * 是否已处理，默认为false
         */
        public boolean handled;

        /**
         * Compares all eight fields, the same ones hashCode uses, so equal records hash alike in
         * sets and maps.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            GameData gameData = (GameData) obj;
            return appId == gameData.appId &&
                    releaseTime == gameData.releaseTime &&
                    handled == gameData.handled &&
                    Objects.equals(from, gameData.from) &&
                    Objects.equals(name, gameData.name) &&
                    Objects.equals(pkg, gameData.pkg) &&
                    Objects.equals(icon, gameData.icon) &&
                    Objects.equals(lifecycle, gameData.lifecycle);
        }

        @Override
        public int hashCode() {
            return Objects.hash(from, appId, name, pkg, icon, releaseTime, lifecycle, handled);
        }

        @Override
        public String toString() {
            return "GameData{" +
                    "from='" + from + '\'' +
                    ", appId=" + appId +
                    ", name='" + name + '\'' +
                    ", pkg='" + pkg + '\'' +
                    ", icon='" + icon + '\'' +
                    ", releaseTime=" + releaseTime +
                    ", lifecycle='" + lifecycle + '\'' +
                    ", handled=" + handled +
                    '}';
        }

        /**
         * super.clone copies the fields shallowly, and because they are all strings or primitives
         * the copy shares only immutable strings. The catch branch would return null, but GameData
         * implements Cloneable, so Object.clone does not throw here.
         */
        @Override
        public GameData clone() {
            GameData gameData = null;
            try {
                gameData = (GameData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return gameData;
        }
    }
}
