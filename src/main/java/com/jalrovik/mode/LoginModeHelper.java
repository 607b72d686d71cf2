package com.jalrovik.mode;

import com.jalrovik.login.LoginStatusHolder;

/**
 * Mode of the third-party bind page, read from the flow step ({@link LoginStatusHolder}): step 100
 * is the phone-binding variant reached from the country/region page.
 */
public final class LoginModeHelper {

    private LoginModeHelper() {
    }

    /** The current flow step. */
    public static int getLoginMode() {
        return LoginStatusHolder.getStatus();
    }

    /**
     * Moves the flow to the given step before the next page is shown (200 after the register
     * confirmation, 300 before the code input page).
     */
    public static void setNavigationDelay(int step) {
        LoginStatusHolder.setStatus(step);
    }
}
