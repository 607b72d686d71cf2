package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :开机引导云备份卡片
 */
@Keep
public class CloudBgBackupCard {

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        public Request() {
            super.sign(this);
        }
    }
}
