package com.jalrovik.le;

import com.heytap.webpro.jsbridge.interceptor.impl.LogInterceptor;
import com.jalrovik.log.Logger2;

/**
 * The account pages' "printLog" bridge call: the page's line goes to the account client log.
 */
public class AccountJsApiInterceptor extends LogInterceptor {

    private static final String TAG = "H5Log";

    @Override
    public void printLog(String str) {
        Logger2.info(TAG, str);
    }
}
