package com.jalrovik.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Reads the device IMEI from the telephony service. Callers check the phone state permission
 * first; from Android 10 only privileged (system) apps get a value.
 */
public final class DeviceIdUtil {

    private static final String TAG = "DeviceIdUtil";

    private DeviceIdUtil() {
    }

    /** The IMEI of the first slot, "" when it cannot be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            Log.w(TAG, "getDeviceId: " + e.getMessage());
            return "";
        }
    }
}
