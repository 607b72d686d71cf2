/*
 * Builds an implicit intent from a decoded action, the installed market package from MarketConfig,
 * and the given URL with a decoded MIME type. It then asks the PackageManager for matching
 * components and starts the first match explicitly, either as an activity or as a service. Each
 * launch method returns true only when a match was found and started.
 */
package com.fenrenia.oaps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.fenrenia.oaps.Util.SimpleStringConverter;

import java.util.List;

public class AppLauncher {
    public static boolean launchActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(SimpleStringConverter.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        // Without NEW_TASK the platform refuses to start an activity from a non-Activity context
        // such as an Application or Service.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setPackage(MarketConfig.getInstalledMarketPackage(context));
        intent.setDataAndType(Uri.parse(url), SimpleStringConverter.decode("b3Bwby9sYXVuY2g="));
        List<ResolveInfo> available = context.getPackageManager().queryIntentActivities(intent, 32);
        if (available != null && available.size() > 0) {
            // Only the first resolved match is used; setting its explicit component on a copy
            // makes the start go to exactly that component.
            ActivityInfo ai = available.get(0).activityInfo;
            ComponentName componentName = new ComponentName(ai.packageName, ai.name);
            Intent intent1 = new Intent(intent);

            intent1.setComponent(componentName);

            // Activity callers get the result back in their onActivityResult under request code
            // 1000.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent1, 1000);
            } else {
                context.startActivity(intent1);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the same intent as launchActivity but resolves it among services; starting a service
     * needs no NEW_TASK flag.
     */
    public static boolean launchService(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(SimpleStringConverter.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        intent.setPackage(MarketConfig.getInstalledMarketPackage(context));
        intent.setDataAndType(Uri.parse(url), SimpleStringConverter.decode("b3Bwby9sYXVuY2g="));
        List<ResolveInfo> available = context.getPackageManager().queryIntentServices(intent, 32);
        if (available != null && available.size() > 0) {
            ServiceInfo ai = available.get(0).serviceInfo;
            ComponentName componentName = new ComponentName(ai.packageName, ai.name);
            Intent intent1 = new Intent(intent);
            intent1.setComponent(componentName);
            context.startService(intent1);
            return true;
        }
        return false;
    }

    /**
     * Returns true for both null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
