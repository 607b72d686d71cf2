package com.jalrovik.account;

import com.jalrovik.cloudaccount.AccountInfo;

/**
 * Receives the outcome of a cloud token refresh (CloudAccountAgent.refreshToken): the account
 * with its new token, or null when the refresh failed.
 */
public interface RefreshTokenResult {

    void onRefreshResult(AccountInfo accountInfo);
}
