/*
 * Opens the component that handles a fixed launch action and MIME type inside a package supplied
 * by SimpleStringConverter, passing the caller's package name as the intent's data URI. Both
 * launch methods build the same intent, ask PackageManager for matching components, then relaunch
 * a copy aimed explicitly at the first match. openMarketActivity starts an activity, for a result
 * when the context is an Activity, and startMarketService starts a service. Each returns true only
 * when at least one component resolved and a start was issued, and false otherwise without
 * launching anything.
 */
package com.fenrenia.oaps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.fenrenia.oaps.Util.SimpleStringConverter;

import java.util.List;

public class MarketLauncher {
    public static boolean openMarketActivity(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(SimpleStringConverter.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        // FLAG_ACTIVITY_NEW_TASK is needed when starting an
        // activity from a context that is not an Activity; an Activity leaves it off, so the
        // result for request 1000 can arrive.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setPackage(SimpleStringConverter.getBrandPMarketString());
        // packageName is parsed as a URI as it stands, so a bare name such as "a.b" becomes a
        // relative URI with that path.
        intent.setDataAndType(Uri.parse(packageName), SimpleStringConverter.decode("b3Bwby9sYXVuY2g="));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 32);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            // Only the first resolved activity is used; any further matches are ignored.
            ResolveInfo info = resolveInfoList.get(0);
            ActivityInfo activityInfo = info.activityInfo;
            String packName = activityInfo.packageName;
            String className = activityInfo.name;
            ComponentName component = new ComponentName(packName, className);
            // The copy keeps action, package, data and type, and adding the component turns it
            // into an explicit intent that goes only to the resolved activity.
            Intent handleIntent = new Intent(intent);
            handleIntent.setComponent(component);
            if (context instanceof android.app.Activity) {
                ((Activity) context).startActivityForResult(handleIntent, 1000);
            } else {
                context.startActivity(handleIntent);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean startMarketService(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(SimpleStringConverter.decode("Y29tLm9wcG8ubWFpbi5BQ1RJT05fTEFVTkNI"));
        intent.setPackage(SimpleStringConverter.getBrandPMarketString());
        intent.setDataAndType(Uri.parse(packageName), SimpleStringConverter.decode("b3Bwby9sYXVuY2g="));
        PackageManager packageManager = context.getPackageManager();
        // Services are resolved separately from activities, so this can succeed when
        // openMarketActivity returns false, and the reverse.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(intent, 32);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            ResolveInfo info = resolveInfoList.get(0);
            ServiceInfo serviceInfo = info.serviceInfo;
            String pkgName = serviceInfo.packageName;
            String className = serviceInfo.name;
            ComponentName componentName = new ComponentName(pkgName, className);
            Intent handleIntent = new Intent(intent);
            handleIntent.setComponent(componentName);
            // No NEW_TASK flag is set here, because starting a service does not create a task.
            context.startService(handleIntent);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNullOrEmpty(String value) {
        // Whitespace is not trimmed, so " " counts as non-empty.
        return value == null || value.isEmpty();
    }
}
