package com.jalrovik.api;

import com.jalrovik.netapi.BodyParam;
import com.jalrovik.netapi.PostRequest;
import com.jalrovik.netcall.HttpCall;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Country calling code lookup; the request body is encrypted with scheme V1.
 */
public interface CountryCodeApi {

    @PostRequest("uc/v1/country/country-calling-codes")
    @AcNeedEncrypt(version = "V1")
    HttpCall<AcNetResponse<CountriesInfoResponse, Object>>
        requestCountryCallingCodes(@BodyParam CountriesInfoRequest countriesInfoRequest);
}
