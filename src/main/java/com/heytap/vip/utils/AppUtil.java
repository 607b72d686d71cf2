/*
 * Static helpers that read a string from the app's manifest meta-data and build random
 * alphanumeric strings. The two methods share no state.
 */
package com.heytap.vip.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalrovik.log.Logger2;
import com.jalrovik.random.RandomProvider;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.Random;

@Keep
public class AppUtil {

    public static final String TAG = "AppUtil";

    /**
     * Returns null when the application has no meta-data bundle, when the key is absent, or when
     * the package lookup fails; that failure is logged.
     */
    public static String getMetaDataInfo(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        String value = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                value = (String) applicationInfo.metaData.getCharSequence(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, e);
        }
        return value;
    }

    /**
     * Builds a string of exactly length characters; zero or a negative length gives an empty
     * string.
     */
    public static String getNumLargeSmallLetter(int length) {
        StringBuffer sb = new StringBuffer();
        Random r = RandomProvider.getRandom();
        for (int i = 0; i < length; i++) {
            // Each character is a digit with 1/2 odds, and an uppercase or lowercase letter with
            // 1/4 odds each. For example, draws 0, 0, 2 give (char)(2 + 65) = 'C'.
            if (r.nextInt(2) % 2 == 0) {
                if (r.nextInt(2) % 2 == 0) {
                    sb.append((char) (r.nextInt(26) + 65));
                } else {
                    sb.append((char) (r.nextInt(26) + 97));
                }
            } else {
                sb.append(r.nextInt(10));
            }
        }
        return sb.toString();
    }

}
