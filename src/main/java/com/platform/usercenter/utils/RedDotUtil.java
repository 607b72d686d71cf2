/*
 * Keeps an unread red-dot count through BsSpHelper and mirrors it to the launcher badge through a
 * content provider call; update clamps the count, stores it and then pushes the badge.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.vip.sdk.storage.BsSpHelper;

public class RedDotUtil {

    public static final String KEY_ICON_RED_DOT_COUNT = "key_icon_red_dot_count";

    /**
     * 获取小红点的数量
     */
    public static int getCount(Context context) {
        return getRedDotCount(context);
    }

    /**
     * 获取小红点数量
     */
    private static int getRedDotCount(Context context) {
        // Reads with a default of 0 when no value has been stored yet.
        return (Integer) BsSpHelper.getSpValue(context, KEY_ICON_RED_DOT_COUNT, 0, int.class);
    }

    /**
     * 设置app的计数API
     */
    public static void setAppBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        // The badge call is posted to the main thread, and any failure, such as a launcher without
        // the badge provider, is only logged.
        MainThreadHandler.post(() -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", count);
                context.getContentResolver().call(
                        Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount",
                        null,
                        bundle);
            } catch (Exception e) {
                Logger2.logMessage("Write unread number FAILED!!! e = " + e);
            }
        });
    }

    /**
     * 设置小红点的数量
     */
    public static void setCount(Context context, int num) {
        setRedDotCount(context, num);
    }

    /**
     * 设置小红点的数量
     */
    public static void setRedDotCount(Context context, int count) {
        BsSpHelper.setSpValue(context, KEY_ICON_RED_DOT_COUNT, count);
    }

    public static void update(Context context, int count) {
        // Negative counts are stored and shown as 0, e.g. -3 becomes 0.
        if (count < 0) {
            count = 0;
        }
        setCount(context, count);
        setAppBadgeCount(context, count);
    }
}
