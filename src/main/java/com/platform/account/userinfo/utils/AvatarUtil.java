/*
 * Builds the path of the locally stored avatar image. It uses the app's internal files directory
 * on Android N and newer, and the external cache directory on older versions.
 */
package com.platform.account.userinfo.utils;

import android.content.Context;
import android.os.Build;

public class AvatarUtil {

    public static String getAvatarLocalFilePath(Context mContext) {
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = mContext.getFilesDir().getPath() + "/images/avatar.jpg";
        } else {
            path = mContext.getExternalCacheDir() + "/avatar.jpg";
        }
        return path;
    }

}
