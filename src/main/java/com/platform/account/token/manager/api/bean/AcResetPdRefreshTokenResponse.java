/*
 * Result of resetPdRefreshToken: the account token read from the JSON key v3AccountTokenResp, and
 * a nested block of primaryToken, secondaryTokenMap and refreshTicket.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.platform.account.db.token.table.AcAccountToken;

import java.util.Map;

@Keep
public class AcResetPdRefreshTokenResponse {
    @SerializedName("v3AccountTokenResp")
    public AcAccountToken accountToken;
    /**
     * Stays null when the response has no primaryTokenResp object.
     */
    public PrimaryTokenResponse primaryTokenResp;

    @Keep
    public static class PrimaryTokenResponse {
        public String primaryToken;
        public Map<String, String> secondaryTokenMap;
        public String refreshTicket;
    }
}
