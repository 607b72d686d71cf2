/*
 * Publishes the ssoid and user name straight from an already fetched user-info response, on the
 * calling thread, with no further lookup.
 */
package com.platform.account.sign.login.ssoid.viewmodel;

import android.app.Application;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

public class AcLoginTicketAccountLoginViewModel extends BaseSsoIdViewModel {
    public AcLoginTicketAccountLoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void querySsoIdInfoByAccountId(LoginUserInfoResponse userInfoResponse, AcSourceInfo sourceInfo, String sceneCode) {
        // If the response is null or lacks ssoid support, nothing is published and observers keep
        // their previous value.
        if (userInfoResponse != null && userInfoResponse.isSupportSsoid()) {
            mLoginSsoIdBeanLiveData.setValue(new LoginSsoIdBean(userInfoResponse.ssoid, userInfoResponse.userName));
        }
    }
}
