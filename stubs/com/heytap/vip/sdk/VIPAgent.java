package com.heytap.vip.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vip.PreloadResStatistic;

/**
 * Stands in for the VIP SDK's entry class (com.heytap.vip.sdk.VIPAgent): a "ucvip" link is handed to
 * whatever activity on the device handles it.
 */
public final class VIPAgent {

    private VIPAgent() {
    }

    public static void startLinkActivity(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app on the device handles the link
        }
    }

    /** The SDK's preload statistics collector; the stand-in SDK keeps none. */
    public static PreloadResStatistic getPreloadResStatistic() {
        return null;
    }
}
