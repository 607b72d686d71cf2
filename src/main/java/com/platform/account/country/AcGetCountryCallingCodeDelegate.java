/*
 * Resolves a phone region code to a Country and delivers it to a listener, for filling in a
 * calling-code picker. fetchCountryCallingCode reads the region through getPhoneRegion and passes
 * it to getCountryByArea. An empty region is answered at once with DEFAULT_COUNTRY. Any other
 * region starts a blocking country-list request on the IO executor. The result is then posted to
 * the dispatcher, which hands it to deliverAreaCountry or reportAreaFailure. DEFAULT_COUNTRY is
 * mutable shared state: it is the fallback on every path, and any response that carries a complete
 * default replaces it.
 */
package com.platform.account.country;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.api.CountryCodeApi;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.executor.AppExecutors;
import retrofit2.Call;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.session2.DelegatingAdapter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.Country;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcGetCountryCallingCodeDelegate implements AccountCardSingleInputView.CountryCallingCodeFetcher {

    private static final String TAG = "AcGetCountryCallingCodeDelegate";

    /**
     * Fallback on every path. Being public, static and non-final, it is overwritten by the lookup
     * whenever a response has a non-empty default name, code and calling code. Later fallbacks,
     * including failures, then return that server default.
     */
    public static Country DEFAULT_COUNTRY = new Country("China", "CN", "+86");

    /**
     * Same as the four-argument overload with sortByNumber set to false.
     */
    public static void getCountryByArea(String defaultArea, CountryResultListener listener, AcSourceInfo info) {
        getCountryByArea(defaultArea, false, listener, info);
    }

    /**
     * Returns the AgeUtils region only in experience mode or when isPrivacyAccepted returns
     * exactly 1. Otherwise it returns an empty string, so the caller gets DEFAULT_COUNTRY with no
     * network request.
     */
    private String getPhoneRegion(Context context) {
        boolean isExperience = AgeUtils.isExperience();
        String region = AgeUtils.getRegion();
        boolean statementCompleted = DelegatingAdapter.getInstance().isPrivacyAccepted(context) == 1;
        if (!isExperience && !statementCompleted) {
            region = "";
        }

        Logger2.info(TAG, "getPhoneRegion region=" + region + ",isExp=" + isExperience + ",cta=" + statementCompleted);
        return region;
    }

    /**
     * A null listener means nothing runs. An empty area is answered synchronously on the caller's
     * thread. Otherwise the listener is called later on the dispatcher, once per request.
     */
    public static void getCountryByArea(String defaultArea, final boolean sortByNumber, CountryResultListener listener, AcSourceInfo info) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(defaultArea)) {
            Logger2.info(TAG, "defaultArea is null~");
            listener.onCountryResult(DEFAULT_COUNTRY);
            return;
        }

        // 从接口获取可用区域列表
        final CountriesInfoRequest request = new CountriesInfoRequest(sortByNumber);
        // The request is built on the caller's thread and captured by the task, which performs the
        // blocking call off the caller's thread.
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(() -> requestCountriesInfo(request, info, listener, defaultArea));
    }

    @Override
    public void fetchCountryCallingCode(AccountCardSingleInputView.CountryPickListener caster, AcSourceInfo info) {
        getCountryByArea(getPhoneRegion(AppContextHolder.Holder.INSTANCE.context),
                country -> deliverCallingCode(caster, country), info);
    }

    /**
     * Returns the first entry in the response's country list whose countryCode equals area, or
     * DEFAULT_COUNTRY. Each value of the list must be an array of objects that each carry
     * countryCode, countryCallingCode and countryName. For example, an area of "CN" matching an
     * entry with calling code "+86" returns a new Country built from that entry's three fields.
     */
    private static Country getCountryByArea(String area, CountriesInfoResponse result) {
        if (result == null) {
            return DEFAULT_COUNTRY;
        }
        // All three default fields must be non-empty, or the previous default is kept. The update
        // comes before the lookup, so even a failed match returns the fresh default.
        if (!TextUtils.isEmpty(result.defaultCountryCallingCode)
                && !TextUtils.isEmpty(result.defaultCountryCode)
                && !TextUtils.isEmpty(result.defaultCountryName)) {
            DEFAULT_COUNTRY = new Country(result.defaultCountryName, result.defaultCountryCode, result.defaultCountryCallingCode);
        }
        if (TextUtils.isEmpty(area)) {
            return DEFAULT_COUNTRY;
        }
        // 在国家列表中查找区域代码匹配的国家
        try {
            JSONObject countryListObject = new JSONObject((Map) result.countryList);
            Iterator<String> countryIterator = countryListObject.keys();
            for (String key; countryIterator.hasNext(); ) {
                key = countryIterator.next();
                JSONArray keyArray = countryListObject.getJSONArray(key);
                for (int i = 0; i < keyArray.length(); i++) {
                    JSONObject valueObject = keyArray.getJSONObject(i);
                    String countryCode = valueObject.getString("countryCode");
                    if (area.equals(countryCode)) {
                        String countryCallingCode = valueObject.getString("countryCallingCode");
                        String countryName = valueObject.getString("countryName");
                        return new Country(countryName, countryCode, countryCallingCode);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error(TAG, e.toString());
        }
        return DEFAULT_COUNTRY;
    }

    /**
     * Blocks until the circuit-breaker call returns. A response counts as success only if it
     * reports success and carries non-null data. Both outcomes are posted to the dispatcher, so
     * the listener always runs there.
     */
    public static void requestCountriesInfo(CountriesInfoRequest request, AcSourceInfo info, CountryResultListener listener, String defaultArea) {
        // 从接口获取可用区域列表
        Call<AcNetResponse<CountriesInfoResponse, Object>> httpCall = AcNetClient.AcNetClientHolder.INSTANCE
                .getCloudApiService(CountryCodeApi.class).requestCountryCallingCodes(request);
        AcNetResponse<CountriesInfoResponse, Object> acNetResponse = AcNetClient.AcNetClientHolder.INSTANCE.executeCircuitBreakerCall(httpCall, info);
        if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
            AppExecutors.Holder.INSTANCE.dispatcher.post(() -> deliverAreaCountry(listener, defaultArea, acNetResponse));
        } else {
            AppExecutors.Holder.INSTANCE.dispatcher.post(() -> reportAreaFailure(acNetResponse, listener));
        }
    }

    public static void deliverAreaCountry(CountryResultListener listener, String defaultArea, AcNetResponse<CountriesInfoResponse, Object> acNetResponse) {
        listener.onCountryResult(getCountryByArea(defaultArea, acNetResponse.getData()));
    }

    /**
     * Logs the response code and answers with DEFAULT_COUNTRY, which may hold a default from an
     * earlier successful response.
     */
    public static void reportAreaFailure(AcNetResponse acNetResponse, CountryResultListener listener) {
        Logger2.debug("getCountryByArea fail:" + acNetResponse.getCode());
        listener.onCountryResult(DEFAULT_COUNTRY);
    }

    /**
     * Copies name, language and mobilePrefix into the base data Country the picker expects. A null
     * country or a null listener ends the method without a callback.
     */
    private static void deliverCallingCode(AccountCardSingleInputView.CountryPickListener listener, Country country) {
        if (country != null) {
            Logger2.info(TAG, "getCountryByArea name=" + country.name + "language=" + country.language + ",mobilePrefix=" + country.mobilePrefix);
            if (listener != null) {
                listener.onCountryFetched(new com.platform.account.base.data.Country(country.name, country.language, country.mobilePrefix));
            }
        }
    }

    public interface CountryResultListener {
        void onCountryResult(Country country);
    }
}
