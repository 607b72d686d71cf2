// Stand-in for the id value of the phone maker's standard-ID (OpenID) SDK (not served by any registry): it keeps
// the type and value it was made with, as handed out by OpenIDSDK.getOpenID.
package com.heytap.openid.sdk;

public final class OpenIDInfo {

    public static final String TYPE_GUID = "GUID";
    public static final String TYPE_OUID = "OUID";
    public static final String TYPE_DUID = "DUID";
    public static final String TYPE_APID = "APID";

    private final String type;
    private final String value;

    public OpenIDInfo(String type, String value) {
        this.type = type;
        this.value = value;
    }

    private String valueOf(String wanted) {
        return wanted.equals(type) ? value : "";
    }

    public String getGUID() {
        return valueOf(TYPE_GUID);
    }

    public String getOUID() {
        return valueOf(TYPE_OUID);
    }

    public String getDUID() {
        return valueOf(TYPE_DUID);
    }

    public String getAPID() {
        return valueOf(TYPE_APID);
    }

    /** Whether the OUID belongs to the signed-in account user (held for an OUID value only). */
    public boolean isAccountUser() {
        return TYPE_OUID.equals(type) && !value.isEmpty();
    }
}
