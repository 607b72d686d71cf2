package com.jalrovik.account;

/**
 * The account that the current sign-in flow works with, and whether it is a phone number or an
 * e-mail address.
 */
public class SessionState extends AccountInfo {

    public static final int LOGIN_MODEL_MOBILE = 1;

    /** {@link #LOGIN_MODEL_MOBILE} for a phone number; any other value for an e-mail address. */
    public final int loginModel;
    /** "HALF_SCREEN" when the flow runs in the half-screen panel; null for full screen. */
    public String screenMode;

    public SessionState(int loginModel) {
        this.loginModel = loginModel;
    }

    public boolean isMobile() {
        return loginModel == LOGIN_MODEL_MOBILE;
    }
}
