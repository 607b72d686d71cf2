/*
 * Keeps a most-recent-first list of at most six strings and converts it to and from a JSON object
 * whose "mFavorites" key holds the array. Adding an item moves it to the front and trims the tail.
 * fromJson rebuilds a list by replaying the stored items through that same add, so duplicates
 * collapse and the cap also applies on load. An empty list saves as "", which fromJson reads back
 * as an empty list.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.text.TextUtils;

import com.jalrovik.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近使用地区
 */
public class FavoriteCountryList {

    /**
     * Never reassigned, so it is never null; getFavoriteList hands out this same list, so changes
     * a caller makes to it land here.
     */
    private List<String> mFavorites = new ArrayList<>();
    private final int MAX_COUNT = 6;

    public static FavoriteCountryList fromJson(String json) {
        FavoriteCountryList favoriteCountryList = new FavoriteCountryList();
        if (TextUtils.isEmpty(json)) {
            return favoriteCountryList;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray yields null when the key is absent, which is checked before the
            // length call.
            JSONArray jsonArr = jsonObject.optJSONArray("mFavorites");
            if(jsonArr != null && jsonArr.length() > 0){
                // Each item is moved to the front, so the stored order is read from its end.
                for (int i = jsonArr.length() - 1;i >= 0;i--){
                    // Example: stored ["A","B","A"] gives [A], then [B,A], then [A,B], keeping one
                    // A at its earliest place.
                    favoriteCountryList.add2First(jsonArr.getString(i));
                }
            }
        } catch (JSONException e) {
            // A parse error keeps whatever items were added before it.
            e.printStackTrace();
        }
        return favoriteCountryList;
    }

    public static String toJSON(FavoriteCountryList favorCountries){
        if (favorCountries != null && favorCountries.size() > 0) {
            JSONArray countryArr = new JSONArray();
            for (String countryName : favorCountries.mFavorites) {
                countryArr.put(countryName);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mFavorites",countryArr);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void add2First(String country) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(country);
        } else {
            // remove drops only the first equal item, which is enough because every add removes
            // any earlier copy, so the list never holds repeats.
            mFavorites.remove(country);
            mFavorites.add(0, country);
        }

        // With six items subList(6, 6) is empty, so the clear only has an effect when an add
        // pushed the count to seven.
        if (mFavorites.size() >= MAX_COUNT) {
            // Removes every item after the first MAX_COUNT from the list itself.
            mFavorites.subList(MAX_COUNT, mFavorites.size()).clear();
        }
    }

    public String get(int position) {
        if (CollectionUtils.isNullOrEmpty(mFavorites)) {
            return null;
        } else {
            if(position >= 0 && position < mFavorites.size()) {
                return mFavorites.get(position);
            }
            return null;
        }
    }

    public List<String> getFavoriteList() {
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites.subList(MAX_COUNT, mFavorites.size()).clear();
        }
        return mFavorites;
    }

    public int size() {
        return CollectionUtils.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
    }

}
