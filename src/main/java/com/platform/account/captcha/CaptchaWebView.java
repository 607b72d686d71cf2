/*
 * A WebView whose over-scroll mode setter swallows any exception from the base setter, so creating
 * and configuring the captcha view does not fail on that call.
 */
package com.platform.account.captcha;

import android.content.Context;
import android.webkit.WebView;

public final class CaptchaWebView extends WebView {

    public CaptchaWebView(Context context) {
        super(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
        }
    }
}
