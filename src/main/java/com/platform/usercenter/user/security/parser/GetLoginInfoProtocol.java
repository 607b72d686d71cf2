/*
 * Defines a signed network request for a user's login information and how its reply is parsed.
 * GetLoginInfoParam takes a timestamp when it is created, stores the user token, signs itself in
 * its constructor, and takes its URL from its operation id through UCURLProvider. When the reply
 * arrives, parseData turns the body into a CommonResponse that wraps ClientLoginInfoResult and
 * records whether the HTTP response reported an expired token; getParserResult hands that object
 * back. GetLoginInfoResult has the same shape but holds LoginRecordEntity records.
 */
package com.platform.usercenter.user.security.parser;

import com.jalrovik.sign.SignHelper;
import com.jalrovik.sign.SignParamsBuilder;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.ClientLoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginOldDeviceEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.account.support.net.toolbox.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

public class GetLoginInfoProtocol extends SecurityProtocol<CommonResponse<GetLoginInfoProtocol.ClientLoginInfoResult>> {
    public static String clientType = "web";

    @Override
    protected void parseData(String str) {
        // The token-expired flag comes from the HTTP response rather than from the body, so
        // callers can tell an expired token apart from the parsed data.
        this.mParseResult = new CommonResponse.Builder().tokenInvalid(this.mHttpResponse.isTokenExpired()).data(ClientLoginInfoResult.class, str);
    }

    @Override
    protected Object getParserResult() {
        return this.mParseResult;
    }

    @Keep
    public static class ClientLoginInfoResult {
        public List<ClientLoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
    }

    @Keep
    public static class GetLoginInfoResult {
        public List<LoginRecordEntity> loginRecords;
        public LoginOldDeviceEntity oldDeviceInfo;
        @Deprecated
        public List<LoginDeviceEntity> onlineDevices;
    }

    public static class GetLoginInfoParam extends INetParam {
        private long timestamp = System.currentTimeMillis();
        private String userToken;
        private String sign;

        public GetLoginInfoParam(String userToken) {
            this.userToken = userToken;
            // The signature is computed as the constructor's last step: the timestamp field
            // initializer has already run and userToken is set, while sign itself is still null at
            // this point.
            this.sign = SignHelper.sign(SignParamsBuilder.buildSignString(this, null));
        }

        @Override
        public String getUrl() {
            // The URL is built from getOpID, so changing the operation id also changes where the
            // request is sent.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000017;
        }
    }
}
