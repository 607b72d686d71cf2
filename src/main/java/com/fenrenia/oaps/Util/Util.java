/*
 * Reads manifest meta-data from the app that a host code resolves to, and checks a byte array's
 * MD5 against a digest carried in a map. The int and string readers resolve the host with
 * PackageManagerUtils.getPkgNameByHost, fetch the raw value through getMetaValue, and convert it.
 * Any failure gives -1 or null instead of an exception. isMd5Right compares the computed digest
 * with the one read through SqlWrapper first and BaseRespWrapper second.
 */
package com.fenrenia.oaps.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.SqlWrapper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class Util {
    /**
     * BigInteger.toString(16) yields lowercase hex without leading zeros, so a digest starting
     * with byte 0x0a gives a string starting "a" and shorter than 32 characters; isMd5Right
     * compares against that same form.
     */
    public static String getBytesMd5(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            BigInteger bigInteger = new BigInteger(1, instance.digest());
            return bigInteger.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Numbers are truncated by intValue, e.g. a float 3.7 gives 3; other values are parsed from
     * their text, so "12" gives 12, while "abc" throws NumberFormatException, which is caught and
     * gives -1.
     */
    public static int getMetaIntValue(Context context, String metaDataTag, String host) {
        int i = -1;
        try {
            Object oMetaObject = getMetaValue(context, metaDataTag, PackageManagerUtils.getPkgNameByHost(context,
                    host));
            if (null == oMetaObject) {
                return i;
            } else if (oMetaObject instanceof Number) {
                return ((Number) oMetaObject).intValue();
            } else {
                return Integer.valueOf(oMetaObject.toString()).intValue();
            }
        } catch (Throwable t) {
            return i;
        }
    }

    /**
     * Non-string values come back as their toString text, e.g. an Integer 5 gives "5".
     */
    public static String getMetaStringValue(Context context, String metaDataTag, String host) {
        String result = null;
        try {
            Object oMetaObject = getMetaValue(context, metaDataTag, PackageManagerUtils.getPkgNameByHost(context,
                    host));
            if (null != oMetaObject) {
                if (oMetaObject instanceof String) {
                    result = (String) oMetaObject;
                } else {
                    result = oMetaObject.toString();
                }
            }
        } catch (Throwable t) {
            result = null;
        }
        return result;
    }

    /**
     * Returns null for a null context, an empty tag or package name (including the null that
     * getPkgNameByHost gives for unknown hosts), a missing package, an app with no meta-data
     * bundle, or an absent key.
     */
    public static Object getMetaValue(Context context, String metaDataTag, String packageName) {
        Object mObj = null;
        do {
            if ((null == context) || TextUtils.isEmpty(metaDataTag) || TextUtils.isEmpty(packageName)) {
                break;
            }
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                if (null != appInfo) {
                    BaseBundle bundle = appInfo.metaData;
                    if (bundle != null) {
                        mObj = bundle.get(metaDataTag);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                break;
            }
            if (null == mObj) {
                return null;
            }
            return mObj;
        } while (false);
        return null;
    }

    /**
     * Both wrappers read the same map, and a match with either digest is enough; a null or empty
     * map or null data always gives false.
     */
    public static boolean isMd5Right(Map map, byte[] data) {
        if (map != null && !map.isEmpty() && data != null) {
            String dataMd5 = SqlWrapper.wrapper(map).getDataMd5();
            if (!TextUtils.isEmpty(dataMd5) && dataMd5.equals(getBytesMd5(data))) {
                return true;
            }

            String dataMd5_1 = BaseRespWrapper.wrapper(map).getDataMd5();
            if (!TextUtils.isEmpty(dataMd5_1) && dataMd5_1.equals(getBytesMd5(data))) {
                return true;
            }
        }

        return false;
    }
}
