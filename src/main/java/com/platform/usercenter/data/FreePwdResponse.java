/*
 * Pairs the login result with settings for the set-password page.
 */
package com.platform.usercenter.data;

public class FreePwdResponse {
    public UserInfo loginResp;
    public SetPwdPageConfig setPwdPageConfig;

    public static class SetPwdPageConfig {
        public boolean showSetPwdPage;
        public boolean showSkipBtn;
    }
}
