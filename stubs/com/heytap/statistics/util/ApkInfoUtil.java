// Stand-in for the app-info helper of the vendor statistics upload SDK (not served by any registry). The SDK
// identifies the app to its statistics server by the app code declared as "AppCode" meta-data in the app's
// manifest; this stand-in reads that same entry and answers 0 when the app declares none.
package com.heytap.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class ApkInfoUtil {

    private static final String TAG = "ApkInfoUtil";
    private static final String META_APP_CODE = "AppCode";

    private ApkInfoUtil() {
    }

    /** The app code from the manifest's "AppCode" meta-data, or 0 when it is missing. */
    public static int getAppCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(META_APP_CODE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppCode: " + e.getMessage());
            return 0;
        }
    }
}
