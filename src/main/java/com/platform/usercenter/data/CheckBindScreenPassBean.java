/*
 * Holds the result of a screen-pass binding check: the bound status, a processToken and a passkey,
 * exposed through plain getters and setters.
 */
package com.platform.usercenter.data;

public class CheckBindScreenPassBean  {
    /**
     * Stored as a String rather than a boolean, so callers compare its text.
     */
    private String binded;
    private String processToken;
    private String passkey;

    public String getBinded() {
        return binded;
    }

    public void setBinded(String binded) {
        this.binded = binded;
    }

    public String getProcessToken() {
        return processToken;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }
}
