/*
 * Loads the country list for the UI. getCountryList sends the request on a network thread, caches
 * a successful result as JSON in shared preferences and posts it to liveData on the main thread;
 * on failure it posts the last cached list instead. getCountryLiveData creates liveData lazily, so
 * it has to be called before getCountryList delivers a result, because the posted lambdas read
 * liveData directly.
 */
package com.platform.account.country.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.repository.CountryRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class CountryViewModel extends ViewModel {

    private static final String LOAD_COUNTRY_FROM_LOCAL = "load_country_from_local";
    private MutableLiveData<CountriesInfoResponse> liveData;

    public CountryViewModel() {
    }

    /**
     * describe is passed straight into the request body.
     */
    public void getCountryList(Context context, boolean describe, AcSourceInfo acSourceInfo) {
        // 请求失败时回退到本地缓存的国家列表
        AccountAppExecutors.get().networkThread().execute(new Runnable() {
            @Override
            public void run() {
                AcNetResponse<CountriesInfoResponse,Object> netResponse = CountryRepository.getCountryCallingCode(new CountriesInfoRequest(describe), acSourceInfo);
                if (netResponse.isSuccess() && netResponse.getData() != null) {
                    SharedPreferences sharedPreference = SPreferenceCommonHelper.getSharedPreference(context);
                    // Each successful response overwrites the cache, so the fallback holds the
                    // most recently saved list.
                    sharedPreference.edit().putString(LOAD_COUNTRY_FROM_LOCAL, JsonUtil.toJson(netResponse.getData())).apply();
                    // The value is posted to the main thread because LiveData.setValue must be
                    // called there.
                    AccountAppExecutors.get().mainThread().execute(() -> liveData.setValue(netResponse.getData()));
                } else {
                    AccountLogUtil.e("getCountryByArea fail:" + netResponse.getCode());
                    String fromLocal = SPreferenceCommonHelper.get(context, LOAD_COUNTRY_FROM_LOCAL, "");
                    // When nothing has been cached yet, no value is posted, so observers get no
                    // update on that failure.
                    if (fromLocal != null && !"".equals(fromLocal)) {
                        CountriesInfoResponse infoResponse = JsonUtil.stringToClass(fromLocal, CountriesInfoResponse.class);
                        AccountAppExecutors.get().mainThread().execute(() -> liveData.setValue(infoResponse));
                    }
                }
            }
        });
    }

    public MutableLiveData<CountriesInfoResponse> getCountryLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
