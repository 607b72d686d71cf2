package com.platform.usercenter.tools.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Reads the identity of the SIM card in a slot through SubscriptionManager and TelephonyManager.
 */
public final class SimHelper {
    private static final String TAG = "SimHelper";

    private SimHelper() {
    }

    /**
     * The SIM card in slot slotIndex (0 or 1), or null when the slot is empty, the phone-state
     * permission is missing, or the system is older than Android 7.0. IMSI and ICCID are filled in
     * as far as the system hands them out.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static TelEntity getTelEntity(Context context, int slotIndex) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        try {
            SubscriptionManager subscriptionManager = context.getSystemService(SubscriptionManager.class);
            if (subscriptionManager == null) {
                return null;
            }
            SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
            if (info == null) {
                return null;
            }
            TelEntity entity = new TelEntity(slotIndex);
            entity.subId = info.getSubscriptionId();
            entity.iccid = info.getIccId();
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            if (telephonyManager != null) {
                entity.imsi = telephonyManager.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
            }
            return entity;
        } catch (SecurityException e) {
            Log.w(TAG, "getTelEntity no permission, slot=" + slotIndex);
        } catch (Exception e) {
            Log.e(TAG, "getTelEntity slot=" + slotIndex + ": " + e.getMessage());
        }
        return null;
    }
}
