package com.fenrenia.oaps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.util.List;
import java.util.Map;

/**
 * Requests for a game center too old to answer OAPS queries: only the pages listed in
 * VersionChecker.PAGE_PATHS are supported, and they are opened by viewing the OAPS uri inside the
 * game center package.
 */
public class GcHostHandler {

    public static boolean support(Context context, String path) {
        if (TextUtils.isEmpty(path)
                || !PackageManagerUtils.appExistByPkgName(context, SimpleStringConverter.getPkgGameCenter())) {
            return false;
        }
        for (String page : VersionChecker.PAGE_PATHS) {
            if (page.equals(path)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupported(Context context, String path) {
        return support(context, path);
    }

    public static boolean handle(Context context, Map<String, Object> map) {
        OapsWrapper wrapper = OapsWrapper.wrapper(map);
        if (!support(context, wrapper.getPath())) {
            return false;
        }
        String uri = UriBuilder.buildUri(context, RequestDispatcher.wrapWithSecret(context, map));
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(SimpleStringConverter.getPkgGameCenter());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> available = context.getPackageManager().queryIntentActivities(intent, 32);
            if (available == null || available.isEmpty()) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            OapsLog.e(e);
            return false;
        }
    }
}
