package com.platform.account.push.beans;

import androidx.annotation.Keep;

import java.util.List;

/**
 * An account push as the server sends it: the push type that picks the handler, the conditions
 * under which it applies (brand, login state and account, app and OS version, countries) and the
 * type-specific content. originPushEntity is the channel message it came in, set on receipt.
 */
@Keep
public class AcAccountPushBody {
    public String pushType;
    /** Brand the push is meant for; empty or "public" means every brand. */
    public String brand;
    /** ALL, LOGIN or NOLOGIN; empty means no check. */
    public String loginStatus;
    /** For LOGIN pushes, the ssoid of the account the push is for. */
    public String relatedSsoid;
    public int minAppVersion;
    public int minOsRomVersion;
    /** Regions the push is meant for; empty means every region. */
    public List<String> countries;
    private String content;
    public transient AcPushEntity originPushEntity;

    public AcAccountPushBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public AcPushEntity getOriginPushEntity() {
        return originPushEntity;
    }
}
