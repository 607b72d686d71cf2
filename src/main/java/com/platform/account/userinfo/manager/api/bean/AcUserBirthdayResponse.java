/*
 * Success type for the birthday update has no fields; its nested ErrorData carries the
 * next-process token from the error payload.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserBirthdayResponse {

    @Keep
    public static class ErrorData {
        private String nextProcessToken;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }
}
