/*
 * Turns a country-list response into the flat row list a country picker shows, then hands it to
 * the callback given to the constructor. Each non-empty group in the response becomes one header
 * row followed by its country rows. Countries whose language field appears in the favourites list
 * stored in shared preferences are also copied into a block at the top, under its own header.
 * While the rows are built, indexMap records where each group's header row sits; it stays null
 * until onChanged has run with a non-null country list.
 */
package com.platform.account.country.observer;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.R;
import com.platform.account.country.api.CallBack;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.bean.FavorCountry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoObserver implements Observer<CountriesInfoResponse> {

    public static final String COUNTRY_NAME_KEY = "countryName";
    public static final String COUNTRY_CODE_KEY = "countryCode";
    public static final String COUNTRY_CALLING_CODE_KEY = "countryCallingCode";
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    private static final String TAG = "Select Country:InfoObserver";
    private Context context;
    private boolean mIsExp;
    private boolean mIsOnlyShowAreaName;
    /**
     * Maps each group key to the position of its header row in the list passed to the callback,
     * kept in the order the groups were added.
     */
    private Map<CharSequence, Integer> indexMap;
    private CallBack<ArrayList<CountryHeader>> notifyData;

    public InfoObserver(Context context, boolean isExp, boolean isOnlyShowAreaName, CallBack<ArrayList<CountryHeader>> notifyData) {
        this.context = context;
        this.mIsExp = isExp;
        this.mIsOnlyShowAreaName = isOnlyShowAreaName;
        this.notifyData = notifyData;
    }

    /**
     * Consumes exactly one key from the iterator per call, so the caller must check hasNext first.
     * It appends that group's rows to listWithoutFavor and collects any favourites it matches.
     */
    private void groupHeader(String favorHeaderKey, ArrayList<CountryHeader> listWithoutFavor, List<String> favorCountryList,
                             ArrayList<CountryHeader> favorCountryHeaderList, JSONObject countriesObject, Iterator<String> iterator) throws JSONException {
        String key = iterator.next();
        JSONArray countryArray = countriesObject.getJSONArray(key);
        // An empty group adds no header row and no indexMap entry.
        if (countryArray.length() == 0) {
            return;
        }
        listWithoutFavor.add(new CountryHeader(null, true, key));
        // The index is taken among the groups; onChanged later shifts it by the favourites block.
        // With 3 matched favourites plus their header, a group at local index 5 maps to 5 + 4 = 9.
        indexMap.put(key, listWithoutFavor.size() - 1);
        for (int i = 0; i < countryArray.length(); i++) {
            JSONObject setting = countryArray.getJSONObject(i);
            String countryCode = setting.getString(COUNTRY_CODE_KEY);
            String countryCallingCode = setting.getString(COUNTRY_CALLING_CODE_KEY);
            String countryName = setting.getString(COUNTRY_NAME_KEY);
            Country country = new Country(countryName, countryCode, countryCallingCode);
            listWithoutFavor.add(new CountryHeader(country, false, key));
            // A matched country stays in its own group too, so it is listed twice. Favourites come
            // out in the order the groups are read, not the order of the stored list.
            if (favorCountryList != null && favorCountryList.contains(country.language)) {
                favorCountryHeaderList.add(new CountryHeader(country, false, favorHeaderKey));
            }
        }
    }

    public Map<CharSequence, Integer> getIndexMap() {
        return indexMap;
    }

    @Override
    public void onChanged(CountriesInfoResponse countriesInfoResponse) {
        AccountLogUtil.e(TAG, "InfoObserver onChanged start");
        // The favourites header text depends on both flags; its string is also the group key of
        // every favourite row.
        int favorHeaderId = mIsExp && !mIsOnlyShowAreaName ? R.string.ac_string_sdk_search_country_group_favor : R.string.ac_string_select_country_code_group_favor;
        String favorHeaderKey = context.getString(favorHeaderId);

        String favorCountryJsonStr = SPreferenceCommonHelper.get(context, KEY_FAVOR_SELECT_COUNTRY, "");

        ArrayList<CountryHeader> result = new ArrayList<>();
        FavorCountry favorCountry = JsonUtil.stringToClass(favorCountryJsonStr, FavorCountry.class);
        List<String> favorCountryList = favorCountry != null ? favorCountry.list : null;

        // With no response or no country list, an empty list is delivered and indexMap is left as
        // it was.
        if (countriesInfoResponse == null || countriesInfoResponse.countryList == null) {
            notifyData.callback(result);
            AccountLogUtil.w(TAG, "InfoObserver onChanged end");
            return;
        }
        ArrayList<CountryHeader> favorCountryHeaderList = new ArrayList<>();
        try {
            // The group map is wrapped in a JSONObject so each group can be read as a JSONArray of
            // country objects.
            JSONObject countriesObject = new JSONObject((Map) countriesInfoResponse.countryList);
            Iterator<String> iterator = countriesObject.keys();
            indexMap = new LinkedHashMap<>();
            while (iterator.hasNext()) {
                groupHeader(favorHeaderKey, result, favorCountryList, favorCountryHeaderList, countriesObject, iterator);
            }
            // The header is inserted at 0 after the favourites block, so it ends up above it. With
            // 2 favourites, the header lands at 0, the favourites at 1 and 2, and every group
            // index grows by 3.
            if (!favorCountryHeaderList.isEmpty()) {
                result.addAll(0, favorCountryHeaderList);
                result.add(0, new CountryHeader(null, true, favorHeaderKey));
                for (Map.Entry<CharSequence, Integer> entry : indexMap.entrySet()) {
                    entry.setValue(entry.getValue() + favorCountryHeaderList.size() + 1);
                }
            }
            notifyData.callback(result);
            AccountLogUtil.i(TAG, "InfoObserver onChanged end");
        } catch (JSONException e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }
}
