package com.jalrovik.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.log.AcLog;

/**
 * Opens the page a link points to. The context need not be an activity, so the page starts in a
 * new task; an empty link or one that no app handles is only logged.
 */
public final class PageLauncher {
    private static final String TAG = "PageLauncher";

    private PageLauncher() {
    }

    public static void start(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            AcLog.info(TAG, "start: no context or empty link");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AcLog.info(TAG, "start: no page for the link");
        }
    }
}
