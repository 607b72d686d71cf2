/*
 * Reports whether the running app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo
 * flags, returning false when that info is null.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * @Description 是否是dev版本
 */
public class DevUtils {
    public static  boolean syncIsDebug(Context context) {
        return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
