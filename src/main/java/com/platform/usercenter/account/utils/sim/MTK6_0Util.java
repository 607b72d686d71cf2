/*
 * Maps a SIM slot to a subscription id by reflection on SubscriptionManager. That id is then used
 * to read the IMSI through a hidden TelephonyManager method and to send SMS through the
 * per-subscription SmsManager. getSubId feeds both other methods, and both treat an id of 0 or
 * less as no subscription, returning null or false.
 */
package com.platform.usercenter.account.utils.sim;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.jalrovik.log.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MTK6_0Util {

    private MTK6_0Util() {

    }

    /**
     * Works like DoubleSimCardHelper.getSubId: it returns the first element of the int array for
     * the slot, or 0 when the array is empty or the reflection fails.
     */
    public static int getSubId(Context context, int simId) {
        try {
            Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
            Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            Object subscriptionManager = constructor.newInstance(new Object[]{context});
            Method method = subscriptionManager.getClass().getDeclaredMethod("getSubId", Integer.TYPE);
            int[] subIds = (int[]) method.invoke(subscriptionManager, new Object[]{simId});
            if (null != subIds && subIds.length > 0) {
                Logger2.debug("test", "subId =" + subIds[0]);
                return subIds[0];
            }
        } catch (Exception e) {
            Logger2.printException(e);
        }
        return 0;
    }

    public static String getSubscriberId(Context context, int simId) {
        String imsi = null;
        try {
            int subId = getSubId(context, simId);
            if (subId > 0) {
                TelephonyManager telephonyService = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // getDeclaredMethod finds getSubscriberId(int) only if it is declared on the
                // runtime class of the service object itself, not inherited; otherwise the
                // exception is logged and null is returned.
                Method getSubIdbyslotId = telephonyService.getClass().getDeclaredMethod("getSubscriberId", int.class);
                imsi = (String) getSubIdbyslotId.invoke(telephonyService, subId);
                Logger2.debug("test", "imsi:" + imsi);
            }
        } catch (Exception e) {
            Logger2.printException(e);
        }
        return imsi;
    }

    @SuppressLint("NewApi")
    public static boolean sendTextMessage(Context context, String destinationAddress, String smsc, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        Logger2.info("test", "使用MTK双卡方案发送message---");
        // result becomes true only after sendTextMessage returns; a failed sub-id lookup, a null
        // SmsManager or a thrown exception each leave it false, and in those cases sentIntent is
        // not fired.
        boolean result = false;
        try {
            int subId = getSubId(context, simId);
            // As in getSubscriberId, a sub id of 0 or less means the lookup failed, so nothing is
            // sent.
            if (subId > 0) {
                SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
                if (smsManager != null) {
                    smsManager.sendTextMessage(destinationAddress, smsc, text, sentIntent, deliveryIntent);
                    result = true;
                }
            }
            Logger2.info("test", "使用MTK双卡方案发送message---完毕");
        } catch (Exception e) {
            Logger2.printException(e);
        }
        return result;
    }
}
