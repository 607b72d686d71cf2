/*
 * Parses and writes a list of supported ISO codes under the "isoCodes" JSON key, and stores two
 * strings through VerifySysSpHelper: the last downloaded code list and the recently picked calling
 * codes. Favourites are read from storage, updated through FavoriteCountryList and written back,
 * so each setFavorCountries call reads, modifies and rewrites one stored string.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.collection.CollectionUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.sdk.verifysystembasic.utils.VerifySysSpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportCountriesResult {

    public static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";

    /**
     * May be null on an object built directly, but fromGson always sets a non-null list on any
     * object it returns.
     */
    public List<String> isoCodes;

    public static SupportCountriesResult fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SupportCountriesResult countriesResult = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "isoCodes" key gives null here, which leaves the list empty.
            JSONArray jsonArr = jsonObject.optJSONArray("isoCodes");
            countriesResult = new SupportCountriesResult();
            countriesResult.isoCodes = new ArrayList<>();
            for (int i = 0;jsonArr != null && i < jsonArr.length();i++){
                countriesResult.isoCodes.add(jsonArr.getString(i));
            }
        } catch (JSONException e) {
            // If the text is not a JSON object, countriesResult is still null and null is
            // returned; a failure while reading items returns the object with the items read so
            // far.
            e.printStackTrace();
        }
        return countriesResult;
    }

    public static String toJSON(SupportCountriesResult countriesResult){
        if (countriesResult != null && !CollectionUtils.isNullOrEmpty(countriesResult.isoCodes)) {
            JSONArray countryArr = new JSONArray();
            for (String countryName : countriesResult.isoCodes) {
                countryArr.put(countryName);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isoCodes",countryArr);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void saveResults(Context context, SupportCountriesResult result) {
        // A null or empty result is skipped, so the previously saved list stays in storage rather
        // than being overwritten.
        if (result == null || CollectionUtils.isNullOrEmpty(result.isoCodes)) {
            return ;
        }
        VerifySysSpHelper.getInstance(context).put(KEY_LAST_DOWNLOAD_COUNTRIES, toJSON(result));
    }

    public static void setFavorCountries(Context context, String callingCode) {
        // The stored value is cast to String, and a missing key yields the null default, which
        // leaves the fresh empty list in use.
        String json = (String) VerifySysSpHelper.getInstance(context).get(KEY_FAVOR_SELECT_COUNTRY, null);
        FavoriteCountryList favoriteCountryList = new FavoriteCountryList();
        if(!TextUtils.isEmpty(json)){
            favoriteCountryList = FavoriteCountryList.fromJson(json);
        }
        favoriteCountryList.add2First(callingCode);
        // Example: stored [86, 1] plus "44" saves [44, 86, 1]; picking "1" again then saves [1,
        // 44, 86].
        VerifySysSpHelper.getInstance(context).put(KEY_FAVOR_SELECT_COUNTRY, FavoriteCountryList.toJSON(favoriteCountryList));
    }

    public static List<String> getFavorCountries(Context context) {
        String json = (String) VerifySysSpHelper.getInstance(context).get(KEY_FAVOR_SELECT_COUNTRY, null);
        FavoriteCountryList favoriteCountryList = new FavoriteCountryList();
        if(!TextUtils.isEmpty(json)){
            favoriteCountryList = FavoriteCountryList.fromJson(json);
        }
        // Holds at most six codes, most recent first, and is empty when nothing was stored.
        return favoriteCountryList.getFavoriteList();
    }

}
