package com.jalrovik.teenage;

import com.platform.account.verify.teenage.data.TeenageAuthResultData;

/**
 * Receives the outcome of the teenage (minor) identity verification page.
 */
public interface TeenageAuthCallback {
    void onResult(TeenageAuthResultData result);
}
