/*
 * Fetches the country list for the traditional or simplified variant and publishes it through a
 * LiveData, falling back to a locally cached copy when the request fails. A successful response is
 * pushed to observers and also serialized to JSON under one preferences key through
 * MainThreadHandler's executor, so each success overwrites the previous cache. The callbacks write
 * to countriesLiveData directly, so getCountries must be called before loadCountries delivers a
 * result.
 */
package com.platform.usercenter.country.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.callback.ResultCallback;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.ApiClient;
import com.jalrovik.storage.SpUtils;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.country.bean.CountriesInfoParam;
import com.platform.usercenter.country.bean.CountriesInfoResult;

public class CountryViewModel extends ViewModel {
    private MutableLiveData<CountriesInfoResult> countriesLiveData;

    /**
     * Creates the LiveData lazily on the first call and returns that same instance afterwards, so
     * every observer shares one stream.
     */
    public MutableLiveData<CountriesInfoResult> getCountries() {
        if (countriesLiveData == null) {
            countriesLiveData = new MutableLiveData<>();
        }
        return countriesLiveData;
    }

    public void loadCountries(Context context, boolean isTraditional){
        ApiClient.request(new CountriesInfoParam(isTraditional), new ResultCallback<CountriesInfoResult>() {
            private static final String LOAD_COUNTRY_FROM_LOCAL = "load_country_from_local";

            // Stores the whole result as a single JSON string; onFail reads it back with
            // JsonUtils.fromJson from the same key.
            private static void cacheCountries(Context context, CountriesInfoResult countriesInfoResult) {
                SharedPreferences sp = SpUtils.getSharedPreference(context);
                sp.edit().putString(LOAD_COUNTRY_FROM_LOCAL, JsonUtils.toJson(countriesInfoResult)).apply();
            }

            @Override
            public void onSuccess(CountriesInfoResult countriesInfoResult){
                countriesLiveData.setValue(countriesInfoResult);

                // 往缓存中存一份
                MainThreadHandler.getExecutor().execute(() -> cacheCountries(context, countriesInfoResult));
            }

            @Override
            public void onFail(int errorCode){
                Logger2.w("getCountryByArea fail:" + errorCode);
                // A missing or empty cache leaves the LiveData untouched, so observers receive no
                // value for this failed load.
                String jsonString = SpUtils.getString(context, LOAD_COUNTRY_FROM_LOCAL);
                if (jsonString != null && !"".equals(jsonString)) {
                    CountriesInfoResult countriesInfoResult = JsonUtils.fromJson(jsonString, CountriesInfoResult.class);
                    countriesLiveData.setValue(countriesInfoResult);
                }
            }
        });
    }
}
