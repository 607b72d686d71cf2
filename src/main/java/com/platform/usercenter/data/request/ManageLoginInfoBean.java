/*
 * Request and result shapes for the login-info management calls. Request signs itself without a
 * base class by digesting its own object. The two result types have the same fields except for the
 * element type of loginRecords.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.util.DigestUtil;
import com.jalrovik.util.SignUtil;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.ClientLoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ManageLoginInfoBean {

    @Keep
    public static class Request {

        private String userToken;
        private long timestamp;
        private String sign;

        public Request(String userToken) {
            this.userToken = userToken;
            // Set before the digest below, which is handed this whole object, so the time is
            // already in place when it is read.
            this.timestamp = System.currentTimeMillis();
            // 设置sign不参与加密
            List<String> list = new ArrayList<>(1);
            list.add("sign");
            this.sign = DigestUtil.digest(SignUtil.buildSignStringExcluding(this, list));
        }
    }

    @Keep
    public static class GetLoginInfoResult {
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        public List<LoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;
    }


    @Keep
    public static class ClientLoginInfoResult {
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
        public List<ClientLoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;
    }
}
