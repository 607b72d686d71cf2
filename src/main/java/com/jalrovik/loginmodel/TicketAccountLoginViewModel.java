package com.jalrovik.loginmodel;

import android.app.Application;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/**
 * Login with the account that the caller's ticket names: the ssoid and user name are those of the
 * user info loaded with the login config. A user info that does not support ssoid login publishes
 * nothing.
 */
public class TicketAccountLoginViewModel extends BaseViewModel {

    public TicketAccountLoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void initData(LoginUserInfoResponse userInfo, AcSourceInfo sourceInfo, String ssoid) {
        if (userInfo != null && userInfo.isSupportSsoid()) {
            ssoIdBean.setValue(new LoginSsoIdBean(userInfo.ssoid, userInfo.userName));
        }
    }
}
