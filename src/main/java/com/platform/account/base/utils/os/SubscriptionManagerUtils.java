package com.platform.account.base.utils.os;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.platform.account.base.log.AccountLogUtil;

import java.lang.reflect.Method;

/**
 * Subscription ids of a SIM slot. The per-slot lookup is a hidden SubscriptionManager method
 * (returning long[] on API 21 and int[] from API 22), so it is called by reflection; on API 22+
 * the public active-subscription lookup is the fallback.
 */
public final class SubscriptionManagerUtils {
    private static final String TAG = "SubscriptionManagerUtils";

    private SubscriptionManagerUtils() {
    }

    /**
     * Subscription ids of the slot on API 22 and later; null when none can be found.
     */
    @SuppressLint("MissingPermission")
    public static int[] getSubIdAfter21(Context context, int slotIndex) {
        Object result = invokeGetSubId(slotIndex);
        if (result instanceof int[]) {
            return (int[]) result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && context != null) {
            try {
                SubscriptionManager manager = (SubscriptionManager) context
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (manager != null) {
                    SubscriptionInfo info = manager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
                    if (info != null) {
                        return new int[]{info.getSubscriptionId()};
                    }
                }
            } catch (RuntimeException e) {
                AccountLogUtil.e(TAG, "getSubIdAfter21 error: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Subscription ids of the slot on API 21; null when none can be found.
     */
    public static long[] getSubId21(Context context, int slotIndex) {
        Object result = invokeGetSubId(slotIndex);
        if (result instanceof long[]) {
            return (long[]) result;
        }
        if (result instanceof int[]) {
            int[] ids = (int[]) result;
            long[] converted = new long[ids.length];
            for (int i = 0; i < ids.length; i++) {
                converted[i] = ids[i];
            }
            return converted;
        }
        return null;
    }

    private static Object invokeGetSubId(int slotIndex) {
        try {
            Method method = SubscriptionManager.class.getDeclaredMethod("getSubId", int.class);
            method.setAccessible(true);
            return method.invoke(null, slotIndex);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "getSubId reflect error: " + e.getMessage());
            return null;
        }
    }
}
