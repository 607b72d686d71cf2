/*
 * Declares the Retrofit POST call that fetches the countries' calling codes from a
 * CountriesInfoRequest body, annotated AcNeedEncrypt with version V1.
 */
package com.platform.account.country.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface CountryCallCodeApiService {

    @AcNeedEncrypt(version = "V1")
    @POST("uc/v1/country/country-calling-codes")
    Call<AcNetResponse<CountriesInfoResponse, Object>> getCountriesCallingCodes(@Body CountriesInfoRequest countriesInfoRequest);

}
