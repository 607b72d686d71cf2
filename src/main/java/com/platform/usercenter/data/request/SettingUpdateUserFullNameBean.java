package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :修改用户姓名
 */
@Keep
public class SettingUpdateUserFullNameBean {

    @Keep
    public static class ModifyFullNameResult {
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private final String userToken;
        private final String userName;
        private final String firstName;
        private final String lastName;

        public Request(String userToken, String userName, String firstName, String lastName) {
            this.userToken = userToken;
            this.userName = userName;
            this.firstName = firstName;
            this.lastName = lastName;
            super.sign(this);
        }
    }
}
