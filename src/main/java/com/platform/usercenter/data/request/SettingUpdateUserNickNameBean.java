/*
 * Holds the nickname change. Request carries the new name and token and also keeps the old name on
 * a transient field marked SignIgnore. PersonalModifyUserNameResult returns the resulting account
 * name through a getter.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.annotation.SignIgnore;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateUserNickNameBean {
    @Keep
    public static class PersonalModifyUserNameResult {
        private String accountName;

        public PersonalModifyUserNameResult() {
        }

        public String getAccountName() {
            return accountName;
        }
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public String userName;

        @SignIgnore
        private transient String oldUserName;
        private String userToken;

        public Request(String oldUserName, String userName, String userToken) {
            this.userName = userName;
            this.oldUserName = oldUserName;
            this.userToken = userToken;
            super.signOld(this);
        }
    }

}
