package com.jalrovik.page;

import android.app.Activity;
import android.content.Intent;

/**
 * Result of a web page that another screen opened for a result: when the page closes, the caller
 * gets RESULT_OK with the extras the page was opened with.
 */
public final class PageResultHelper {

    private PageResultHelper() {
    }

    public static void onPageClose(Activity activity, Intent intent) {
        if (activity == null || activity.getCallingActivity() == null) {
            return;
        }
        Intent data = new Intent();
        if (intent != null && intent.getExtras() != null) {
            data.putExtras(intent.getExtras());
        }
        activity.setResult(Activity.RESULT_OK, data);
    }
}
