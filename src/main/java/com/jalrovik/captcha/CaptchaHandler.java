package com.jalrovik.captcha;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that hands the captcha dialog's result messages to the given callback.
 */
public final class CaptchaHandler {

    public final Handler handler;

    public CaptchaHandler(Handler.Callback callback) {
        this.handler = new Handler(Looper.getMainLooper(), callback);
    }
}
