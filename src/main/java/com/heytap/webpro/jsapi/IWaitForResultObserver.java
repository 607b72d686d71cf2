package com.heytap.webpro.jsapi;

import android.content.Intent;

/**
 * Receives the result of an activity that a page's fragment started for a JS API call.
 */
public interface IWaitForResultObserver {

    void onResult(int resultCode, Intent intent);
}
