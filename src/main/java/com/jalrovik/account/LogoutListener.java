/*
 * Receives the logout result from the find phone service, true when it succeeded.
 */
package com.jalrovik.account;

public interface LogoutListener {
    void onLogoutResult(boolean isLogout);
}
