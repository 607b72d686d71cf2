package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.data.request.GetOtpTypeBean;

import javax.inject.Inject;

/**
 * The ways a one-time code can be sent (SMS, voice, a social app) for a country calling code and
 * business type, as the server answers them.
 */
public class OtpTypeRepository {

    private final ConfigApi api;

    @Inject
    public OtpTypeRepository(ConfigApi api) {
        this.api = api;
    }

    public LiveData<Resource<GetOtpTypeBean.Result>> getOtpTypes(String processToken, String countryCode,
                                                                 String countryCallingCode, String businessType) {
        return RemoteCall.load(() -> api.getOtpType(
                new GetOtpTypeBean.Request(processToken, countryCode, countryCallingCode, businessType)));
    }
}
