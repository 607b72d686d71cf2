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

        public Request() {
            super.sign(this);
        }
    }
}
