package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.ThirdAccountApi;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.data.request.TrafficThirdBindLoginBean;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

import javax.inject.Inject;

/**
 * Login with a third-party account (bind and log in, codes sent to the bound phone, password set
 * for the new account), each step carried by the process token of the previous one.
 */
public class ThirdRepository {

    private final ThirdAccountApi api;

    @Inject
    public ThirdRepository(ThirdAccountApi api) {
        this.api = api;
    }

    public LiveData<Resource<UserInfo>> queryThirdLogin(boolean bindConfirm, String processToken) {
        return CoreResources.load(() -> api.bindLogin(new ThirdAccountBindLoginParam(bindConfirm, processToken)));
    }

    public LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(String processToken, String validateCode) {
        return CoreResources.load(() -> api.checkLoginCode(new ThirdCheckLoginCodeParam(processToken, validateCode)));
    }

    public LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(String processToken, String captchaType) {
        return RemoteCall.load(() -> api.sendLoginCode(new ThirdSendCodeLoginParam(captchaType, processToken)));
    }

    public LiveData<Resource<LoginResult>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return CoreResources.load(() -> api.setPwdAndLogin(param));
    }

    public LiveData<Resource<TrafficThirdBindResponse>> bindThirdAccount(String processToken,
            String thirdPartyProcessToken, String ticketNo) {
        return CoreResources.load(() -> api.trafficThirdBind(
                new TrafficThirdBindLoginBean(processToken, thirdPartyProcessToken, ticketNo)));
    }
}
