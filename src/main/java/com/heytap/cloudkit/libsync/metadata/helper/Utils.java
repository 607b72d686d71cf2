/*
 * Builds string keys from a data type, container and zone, and splits three-part "#"-joined keys
 * back into their segments, returning "NULL" for any key that lacks exactly three parts.
 */
package com.heytap.cloudkit.libsync.metadata.helper;

import android.text.TextUtils;

import com.jalrovik.text.StringUtils2;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public class Utils {

    private static final String SEPARATOR = "_";

    private static final int FULL_KEY_SEGMENT_COUNT = 3;

    private static final String FULL_KEY_SEPARATOR = "#";

    private static final String DEFAULT_SEGMENT = "NULL";

    /**
     * Returns false at the first null argument and true otherwise, including for no arguments.
     */
    public static boolean checkNotNull(Object... args) {
        boolean result = true;
        for (Object arg : args) {
            if (arg == null) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Either value empty gives the empty string; otherwise both go to StringUtils2.join around
     * "_".
     */
    public static String getKey(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return "";
        }
        return StringUtils2.join(str1, SEPARATOR, str2);
    }

    /**
     * Joins with "_": type t and container c give "t_c"; a null type or empty container gives "".
     */
    public static String getKey(CloudDataType dataType, String containerName) {
        if (dataType == null || TextUtils.isEmpty(containerName)) {
            return "";
        }
        return dataType.getType() + SEPARATOR + containerName;
    }

    /**
     * Joins with "#", so t, c, z give "t#c#z", the form the FromFullKey methods parse; any null or
     * empty part gives "".
     */
    public static String getKey(CloudDataType dataType, String containerName, String zoneName) {
        if (dataType == null) {
            return "";
        }
        if (TextUtils.isEmpty(containerName) || TextUtils.isEmpty(zoneName)) {
            return "";
        }
        return dataType.getType() + FULL_KEY_SEPARATOR + containerName + FULL_KEY_SEPARATOR + zoneName;
    }

    private static String getSegmentFromFullKey(String fullKey, int segmentIndex, String segmentDefaultValue) {
        if (TextUtils.isEmpty(fullKey)) {
            return segmentDefaultValue;
        }
        if (segmentIndex < 0 || segmentIndex >= FULL_KEY_SEGMENT_COUNT) {
            return segmentDefaultValue;
        }

        // String.split drops trailing empty parts but keeps leading ones, so "t#c#" yields two
        // parts and the default, while "#c#z" yields three with an empty type segment.
        String[] fullKeySegmentArray = fullKey.split(FULL_KEY_SEPARATOR);
        if (fullKeySegmentArray.length != FULL_KEY_SEGMENT_COUNT) {
            return segmentDefaultValue;
        }

        return fullKeySegmentArray[segmentIndex];
    }

    public static String getCloudDataTypeFromFullKey(String fullKey) {
        return getSegmentFromFullKey(fullKey, 0, DEFAULT_SEGMENT);
    }

    public static String getContainerFromFullKey(String fullKey) {
        return getSegmentFromFullKey(fullKey, 1, DEFAULT_SEGMENT);
    }

    public static String getZoneFromFullKey(String fullKey) {
        return getSegmentFromFullKey(fullKey, 2, DEFAULT_SEGMENT);
    }
}
