package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.request.FetchUserPhoneBean;

import javax.inject.Inject;

/**
 * Carrier-side lookups of one-key login: the phone number behind a carrier token, and whether the
 * SIM is verified by the carrier or by an upward SMS.
 */
public class ConfigRepository {

    private final ConfigApi api;

    @Inject
    public ConfigRepository(ConfigApi api) {
        this.api = api;
    }

    /** The phone number of the carrier token; the answer is the server's token for the next step. */
    public LiveData<Resource<String>> getConfig(String accessToken, String accessCode, String authCode,
            String operatorType, String imsi, String imei) {
        return RemoteCall.load(() -> api.fetchUserPhoneNumber(
                new FetchUserPhoneBean(accessToken, accessCode, authCode, operatorType, imsi, imei)));
    }

    public LiveData<Resource<PhoneOrSmsUpBean.Response>> queryPhoneOrSmsUp(String mcc, String mobile, String imsis,
            String business, String opType) {
        return RemoteCall.load(() -> api.phoneOrSmsUp(new PhoneOrSmsUpBean.Request(mcc, mobile, imsis, business, opType)));
    }
}
