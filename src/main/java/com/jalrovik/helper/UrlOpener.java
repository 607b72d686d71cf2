package com.jalrovik.helper;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.account.linkinfo.LinkInfoHelp;

/**
 * Opens a link of the credits pages in the in-app web page (http and https only).
 */
public final class UrlOpener {

    private static final String TAG = "UrlOpener";

    private UrlOpener() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        LinkInfoHelp.jumpToWebext(context, url);
    }

    /** posId is the position of the entry the link was opened from. */
    public static void open(Context context, String url, String posId) {
        Logger2.i(TAG, "open from " + posId);
        open(context, url);
    }
}
