/*
 * Success payload of tokenRefreshAll, whose nested ErrorData is the error payload type that the
 * same call declares.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.platform.account.db.token.table.AcAccountToken;

import java.util.Map;

@Keep
public class AcTokenRefreshResponse {
    /**
     * Read from the JSON key v3TokenResp, which is the field name itself.
     */
    public AcAccountToken v3TokenResp;
    public Map<String, String> secondaryTokenMap;
    public String deviceId;

    @Keep
    public static class ErrorData {
        public String userName;
        public String accountName;
        public boolean closeFindMyPhone;
        public String expiredMessage;
    }

}
