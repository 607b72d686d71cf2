/*
 * Groups the signed request, built from a user token, with the result it maps to: login records,
 * old device info and a deprecated online device list.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

import java.util.List;

@Keep
public class ManageLoginInfoBean {

    @Keep
    public static class GetLoginInfoResult {
        /**
         * Public fields stay null when not populated; no defaults are supplied.
         */
        public List<LoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Calls the inherited sign only after the token is stored.
            sign(this);
        }
    }
}
