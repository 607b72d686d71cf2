/*
 * Same slot helpers as Qualcomm5_0Util, but with int subscription ids: getSubId builds
 * SubscriptionManager from the context and reads an int array, and the subscriber id and
 * SmsManager lookups use int overloads. Only an id above 0 lets getSubscriberId or sendTextMessage
 * go on. Failures are logged through Logger2.logException and turned into -1, 0, null or false.
 */
package com.platform.usercenter.account.utils.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.jalrovik.log.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Qualcomm5_1Util {

    /*
     * 获取sim卡状态
     */
    public static int getSimState(Context context, int simId) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyClass = telephonyManager.getClass();
            // Looked up only among methods declared on the runtime class of the service object,
            // not inherited ones.
            Method getSimState = telephonyClass.getDeclaredMethod("getSimState", int.class);
            int simState = (int) getSimState.invoke(telephonyManager, simId);
            return simState;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // Failure value for any thrown exception, including a failed unboxing of the result.
        return -1;
    }

    /**
     * 获得高通平台上的SmsManager
     *
     * @param subId   sub id，可以通过静态方法getSubId(Context context, int simId)获取。
     */
    private static SmsManager getSmsManagerForSubscriber(Context context, int subId) {
        // Builds an SmsManager instance through its first declared constructor with the int subId
        // and calls getSmsManagerForSubscriber(int) on it; null on any failure.
        SmsManager smsManager = null;
        try {
            Class<?> smsManagerClass = Class.forName("android.telephony.SmsManager");
            Constructor<?> constructor = smsManagerClass.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            Object realObject = constructor.newInstance(subId);
            Method method = realObject.getClass().getDeclaredMethod("getSmsManagerForSubscriber", int.class);
            smsManager = (SmsManager) method.invoke(realObject, subId);

        } catch (Exception e) {
            Logger2.logException(e);
        }
        return smsManager;
    }

    /**
     * 获得高通平台上双卡对应的sub id
     *
     * @param simId 卡槽id 0或者1
     */
    public static int getSubId(Context context, int simId) {
        // Stays 0 unless the call returns a non-empty array, and then takes the first element, so
        // {2} gives 2 and an empty array gives 0.
        int subId = 0;
        try {
            Class<?> subscriptionManagerClass = Class.forName("android.telephony.SubscriptionManager");
            Constructor<?> constructor = subscriptionManagerClass.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            // Unlike the long-based variant, the constructor here is given the context.
            Object realObject = constructor.newInstance(context);
            Method getSubIdMethod = realObject.getClass().getDeclaredMethod("getSubId", int.class);
            int[] subIds = (int[]) getSubIdMethod.invoke(realObject, simId);
            if (null != subIds && subIds.length > 0) {
                Logger2.logDetail("test", "subId =" + subIds[0]);
                subId = subIds[0];
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return subId;
    }

    /**
     * 获取sim imsi
     */
    public static String getSubscriberId(Context context, int simId) {
        // Stays null when the slot has no id above 0 or the reflective getSubscriberId(int) call
        // fails.
        String imsi = null;
        try {
            int subId = getSubId(context, simId);
            if (subId > 0) {
                final TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> telephonyClass = telephonyManager.getClass();
                Method getSubscriberId = telephonyClass.getDeclaredMethod("getSubscriberId", int.class);
                imsi = (String) getSubscriberId.invoke(telephonyManager, subId);
                Logger2.logDetail("test", "imsi:" + (null == imsi ? "" : imsi));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return imsi;
    }

    public static boolean sendTextMessage(Context context, String destinationAddress, String scAddress, String text,
                                          PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        Logger2.logFlow("test", "使用高通双卡方案发送message---");
        // Becomes true only once a manager was obtained and its sendTextMessage returned without
        // throwing.
        boolean result = false;
        try {
            int subId = getSubId(context, simId);
            // A fallback sub id of 0 means the slot has no usable card, so the send is skipped.
            if (subId > 0) {
                SmsManager smsManager = getSmsManagerForSubscriber(context, subId);
                if (null != smsManager) {
                    smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
                    result = true;
                }
            }

            // Logged even when the send was skipped.
            Logger2.logFlow("test", "使用Qualcomm双卡方案发送message---完毕");
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return result;
    }

}
