/*
 * Public fields with no accessors; both are null until assigned.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcPasskeyStartResponse {
    public String authnResp;
    public String requestId;
}
