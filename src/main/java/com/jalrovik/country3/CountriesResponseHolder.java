/*
 * Keeps the countries-info response in a ViewModel-held MutableLiveData so observers share the
 * latest value.
 */
package com.jalrovik.country3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.country.bean.CountriesInfoResponse;

/**
 * 国家列表数据缓存
 */
public final class CountriesResponseHolder extends ViewModel {
    public MutableLiveData<CountriesInfoResponse> liveData = new MutableLiveData<>();
}
