package com.jalrovik.ui;

import android.content.Context;
import android.webkit.WebSettings;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.os.BuildFlags;

/**
 * User agent of the member-centre web pages: the web view's own agent followed by the common
 * client fields, the brand, the JS bridge version, the client type and this app's version name.
 */
public final class UserAgentHelper {

    private UserAgentHelper() {
    }

    public static String buildUserAgent(Context context, WebSettings settings) {
        String defaultUa = settings == null ? "" : settings.getUserAgentString();
        return UserAgentBuilder.create(context, defaultUa)
                .appendCommon()
                .appendBrand(BuildFlags.getBrand())
                .appendJsBridge("1")
                .appendClientType("UserCenter")
                .appendVersionName(AppInfoUtil2.getVersionName(context))
                .buildString();
    }
}
