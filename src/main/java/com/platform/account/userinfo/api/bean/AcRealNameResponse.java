/*
 * Holds a real-name verification result with certificate type, id number, status and name, and
 * tells whether the status marks the user as authenticated.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcRealNameResponse {

    private static final String AUTHENTICATED = "AUTHENTICATED";
    private String certificateType;
    private String idNumber;
    private String certificateStatus;
    private String realName;

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isVerified() {
        // Calling equals on the constant keeps a null status from throwing. A null or any other
        // string gives false, and only the exact, case-sensitive AUTHENTICATED gives true.
        return AUTHENTICATED.equals(certificateStatus);
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

}
