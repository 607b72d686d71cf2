package com.jalrovik.country3;

import androidx.lifecycle.ViewModel;
import com.jalrovik.viewmodel.LiveDataHolder;
import com.platform.account.country.bean.CountriesInfoResponse;

/**
 * 国家列表数据缓存
 */
public final class CountriesResponseHolder extends ViewModel {
    /**
     * Holds the country list delivered by the fetch task on the main thread.
     */
    public LiveDataHolder<CountriesInfoResponse> liveData;
}
