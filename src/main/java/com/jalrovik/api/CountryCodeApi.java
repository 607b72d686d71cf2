/*
 * Retrofit declaration of a POST that fetches country calling codes. It sends a
 * CountriesInfoRequest as the body and wraps the reply in AcNetResponse. The method carries an
 * AcNeedEncrypt marker with version V1.
 */
package com.jalrovik.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public interface CountryCodeApi {

    @POST("uc/v1/country/country-calling-codes")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<CountriesInfoResponse, Object>>
        requestCountryCallingCodes(@Body CountriesInfoRequest countriesInfoRequest);
}
