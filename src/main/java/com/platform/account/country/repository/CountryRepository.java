/*
 * Fetches the country calling-code list by building a Retrofit call from a shared API service and
 * running it synchronously through the app network manager, returning the wrapped response.
 */
package com.platform.account.country.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.api.CountryCallCodeApiService;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

public class CountryRepository {

    /**
     * Created once when the class is first loaded and shared by every call.
     */
    private static CountryCallCodeApiService api = AcAppNetManager.getInstance().getAcNetRequestService(CountryCallCodeApiService.class);

    /**
     * v7请求获取国家列表的接口
     *
     * @param countriesInfoRequest 请求参数
     * @return 国家列表
     */
    @WorkerThread
    public static AcNetResponse<CountriesInfoResponse,Object> getCountryCallingCode(CountriesInfoRequest countriesInfoRequest, AcSourceInfo sourceInfo) {
        // The call runs synchronously and blocks until the response arrives, which is why the
        // method is marked as worker-thread only; sourceInfo is handed on to retrofitCallSync.
        Call<AcNetResponse<CountriesInfoResponse,Object>> countriesCallingCodes = api.getCountriesCallingCodes(countriesInfoRequest);
        return AcAppNetManager.getInstance().retrofitCallSync(countriesCallingCodes, sourceInfo);
    }

}
