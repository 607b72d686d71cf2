/*
 * Shared result of ticket2Token, loginByTicket, opTokenUpgrade and silentlyLogin, filled by field
 * name; needBind and nameModified read false, and the other fields null, when the response omits
 * them.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.platform.account.db.token.table.AcAccountToken;

import java.util.Map;

@Keep
public class AcTicket2TokenResponse {
    public String        ssoid;
    public String        primaryToken;
    public Map<String, String> secondaryTokenMap;
    public boolean needBind;
    public String countryCode;
    public String userName;
    public String avatarUrl;
    public boolean nameModified;
    public AcAccountToken accountToken;
    public String refreshTicket;
    public String deviceId;
    public String accountName;
}
