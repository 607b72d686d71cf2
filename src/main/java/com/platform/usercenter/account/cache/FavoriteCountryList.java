/*
 * Keeps recently picked countries newest first, capped at six, and is restored from JSON with
 * Gson. add2First moves or inserts an item at the front and trims the tail; get, size and
 * isNullOrEmpty only read.
 */
package com.platform.usercenter.account.cache;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * 保存和展示最近选择（6个）国家列表
 */

@Keep
public class FavoriteCountryList {

    private List<String> mFavorites = CollectionUtils.newList();

    private final int MAX_COUNT = 6;

    /**
     * Malformed JSON is logged and gives a new empty list instead of an exception.
     */
    public static FavoriteCountryList fromJson(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger2.log("err", "catch exception = " + e.getMessage());
        }
        return new FavoriteCountryList();
    }

    public void add2First(String item) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(item);
        } else {
            // Removing first keeps entries unique: adding C to [A, B, C] gives [C, A, B].
            mFavorites.remove(item);
            mFavorites.add(0, item);
        }

        // The trim removes every item after the first MAX_COUNT from the list.
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites.subList(MAX_COUNT, mFavorites.size()).clear();
        }
    }

    public String get(int position) {
        if (CollectionUtils.isNullOrEmpty(mFavorites)) {
            return null;
        }

        if (position < 0 || position >= mFavorites.size()) {
            return null;
        }

        return mFavorites.get(position);
    }


    public List<String> getFavoriteList() {
        // A list read from JSON may exceed MAX_COUNT, so it is trimmed here too; the internal list
        // itself is returned, so caller changes alter this object.
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites.subList(MAX_COUNT, mFavorites.size()).clear();
        }

        return mFavorites;
    }


    public boolean isNullOrEmpty() {
        return CollectionUtils.isNullOrEmpty(mFavorites);
    }

    public int size() {
        int size = CollectionUtils.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
        return size;
    }

}
