/*
 * Holds an authorization result as plain string fields, including expires_in as text rather than a
 * number. AuthLogic serializes it with Gson to build either a code result or a token result, so
 * field names must match the keys those results expect.
 */
package com.platform.oms.bean.response;

public class OMSUserAuthResponse {

    public String code;

    public String redirect_uri;

    public String access_token;

    public String token_type;

    public String expires_in;

    public String scope;

    public String id_token;

    /**
     * A null credential still prints as null, so a log shows whether a code or token was present
     * without revealing its value.
     */
    @Override
    public String toString() {
        // credentials are masked so they never end up in logs
        return "OMSUserAuthResponse{" +
                "code='" + (code == null ? null : "***") + '\'' +
                ", redirect_uri='" + redirect_uri + '\'' +
                ", access_token='" + (access_token == null ? null : "***") + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", scope='" + scope + '\'' +
                ", id_token='" + (id_token == null ? null : "***") + '\'' +
                '}';
    }
}
