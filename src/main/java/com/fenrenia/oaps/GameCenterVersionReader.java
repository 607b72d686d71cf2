/*
 * Reads a numeric version for the package returned by SimpleStringConverter.getPkgGameCenter from
 * its manifest meta-data key "oaps_version", taking a Number directly or parsing any other value
 * as a float. Lookup or parse failures are logged and leave the result at -1.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

/**
 * 游戏中心版本号读取
 */
public class GameCenterVersionReader {

    public static float getGameCenterVersion(Context context) {
        float version = -1.0f;
        final String pkgGameCenter = SimpleStringConverter.getPkgGameCenter();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(pkgGameCenter, PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("oaps_version")) {
                Object object = info.metaData.get("oaps_version");
                if (object != null) {
                    if (object instanceof Number) {
                        version = ((Number) object).floatValue();
                    } else {
                        version = Float.valueOf(object.toString());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            OapsLog.e(e);
        } catch (Throwable e) {
            OapsLog.e(e);
        }

        // Only a positive value counts as found; the -1 start value, zero or a negative entry all
        // go to VersionFallback.
        if (version > 0) {
            return version;
        }

        // meta-data 中没有有效版本号时，交由后备方式读取
        return VersionFallback.getVersion(context);
    }
}
