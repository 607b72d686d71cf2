/*
 * Reads per-slot SIM state and subscriber ID, and sends SMS through a chosen slot, on dual-SIM
 * devices. Each operation has a reflective variant and a "BySDK" variant. The reflective variant
 * loads android.telephony.MSimTelephonyManager or MSimSmsManager by name. The "BySDK" variant
 * sends API level 21 to Qualcomm5_0Util, higher levels to Qualcomm5_1Util, and lower levels to the
 * reflective code. Card checks query slots 0 and 1 through getSimStateBySDK and count a slot only
 * when it reports SIM_STATE_READY. Reflective failures are logged and returned as -1, null or
 * false instead of being thrown.
 */
package com.platform.usercenter.account.utils.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalrovik.constants.SimConstants;
import com.jalrovik.log.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

class QualcommUtil {
    private static final String TAG = "QualcommUtil";
    /**
     * Slot indices handed unchanged to the per-version helpers, so the first slot is 0.
     */
    private static final int CARD_INDEX_01 = 0;
    private static final int CARD_INDEX_02 = 1;
    private static final String CATCH_EXCEPTION_STR = "catch exception = ";

    /**
     * Returns true as soon as slot 0 is READY, without querying slot 1. Otherwise the answer is
     * slot 1's readiness. Absent, locked or unknown states all count as no card.
     */
    public static boolean checkQualcommIsThereSimCardInPhone(Context context) {
        boolean isSIM01HasCard = false;
        if (QualcommUtil.getSimStateBySDK(context.getApplicationContext(), CARD_INDEX_01) == TelephonyManager.SIM_STATE_READY) {
            isSIM01HasCard = true;
        }
        Logger2.logInfo("isThereSimCard isSim01HasCard " + isSIM01HasCard);
        if (isSIM01HasCard) {
            return true;
        } else {
            boolean isSim02HasCard = false;
            if (QualcommUtil.getSimStateBySDK(context.getApplicationContext(), CARD_INDEX_02) == TelephonyManager.SIM_STATE_READY) {
                isSim02HasCard = true;
            }
            Logger2.logInfo("isThereSimCard isSim02HasCard " + isSim02HasCard);
            return isSim02HasCard;
        }
    }

    /**
     * Each call looks the class up again and builds a new manager. Any missing class, constructor
     * or method ends in the catch with -1, which never equals SIM_STATE_READY, so callers treat it
     * as no card.
     */
    public static int getSimState(Context context, int istack) {
        int result = -1;
        try {
            Class localClass = Class.forName("android.telephony.MSimTelephonyManager");
            // Takes the second declared constructor and passes the context as its only argument. A
            // constructor with a different parameter list makes newInstance throw, which lands in
            // the catch.
            Constructor localConstructor = localClass.getDeclaredConstructors()[1];
            localConstructor.setAccessible(true);
            Object telephonyManager = localConstructor.newInstance(context);
            Method method = telephonyManager.getClass().getDeclaredMethod("getSimState", new Class[] { Integer.TYPE });
            // istack is boxed to Integer for invoke, and the returned Integer is unboxed.
            result = ((Integer) method.invoke(telephonyManager, new Object[] { istack })).intValue();
        } catch (Exception e) {
            Logger2.logError(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        return result;
    }

    /**
     * Example: on API 22 the level is above 21, so Qualcomm5_1Util answers; on API 19 both tests
     * fail and the reflective getSimState runs.
     */
    private static int getSimStateBySDK(Context context, int istack) {
        int version = Build.VERSION.SDK_INT;
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_0Util.getSimState(context, istack);
        } else if (version > Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_1Util.getSimState(context, istack);
        }
        return getSimState(context, istack);
    }


    /**
     * Same reflective path as getSimState but returns the string, or null on any failure.
     */
    public static String getSubscriberId(Context context, int istack) {
        String result = null;
        try {
            Class mobster = Class.forName("android.telephony.MSimTelephonyManager");
            Constructor constructor = mobster.getDeclaredConstructors()[1];
            constructor.setAccessible(true);
            Object telephonyManager = constructor.newInstance(context);
            Method method = telephonyManager.getClass().getDeclaredMethod("getSubscriberId", new Class[] { Integer.TYPE });
            result = (String) method.invoke(telephonyManager, new Object[] { istack });
        } catch (Exception e) {
            Logger2.logError(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        return result;
    }


    /**
     * Uses the same API-level dispatch as getSimStateBySDK.
     */
    public static String getSubscriberIdBySDK(Context context, int istack) {
        int version = Build.VERSION.SDK_INT;
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_0Util.getSubscriberId(context, istack);
        } else if (version > Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_1Util.getSubscriberId(context, istack);
        }
        return getSubscriberId(context, istack);
    }


    /**
     * Returns 1 for both slots READY, 2 for only slot 0, 3 for only slot 1, 4 for neither. The
     * four branches cover every combination, so 5 is never reached. Example: slot 0 READY and slot
     * 1 absent gives 2.
     */
    public static int isDoubleSim(Context context) {
        boolean isset01 = false;
        boolean isset02 = false;
        if (getSimStateBySDK(context, CARD_INDEX_01) == TelephonyManager.SIM_STATE_READY) {
            isset01 = true;
        }
        if (getSimStateBySDK(context, CARD_INDEX_02) == TelephonyManager.SIM_STATE_READY) {
            isset02 = true;
        }

        if (isset01 && isset02) {
            // 双卡都插入
            return 1;

        } else if (isset01 && !isset02) {
            // 插足第一路卡
            return 2;

        } else if (!isset01 && isset02) {
            // 插入第二路卡
            return 3;

        } else if (!isset01 && !isset02) {
            // 无卡
            return 4;
        }

        // impossible!
        return 5;
    }

    public static boolean isQcomGeminiSupport(Context context) {
        // Looks up the feature name from SimConstants and asks the PackageManager whether the
        // device declares it.
        return context.getPackageManager().hasSystemFeature(SimConstants.getGeminiFeature());
    }

    /**
     * true means only that the reflective invoke returned without throwing. Any sent or delivery
     * result arrives through the supplied PendingIntents.
     */
    @SuppressWarnings("deprecation")
    public static boolean sendTextMessage(String scAddress,
                                          String destinationAddress, String text, PendingIntent sentIntent,
                                          PendingIntent deliveryIntent, int slotId) {
        Logger2.logDebug("test", "使用高通双卡方案发送message---");
        boolean result = false;

        try {
            // getDeclaredMethod needs this exact parameter list: three Strings, two
            // PendingIntents, then a primitive int.
            Class<?>[] paramClass = new Class<?>[]{String.class, String.class, String.class,
                    Class.forName("android.app.PendingIntent"), Class.forName("android.app.PendingIntent"), int.class};
            Class mobster = Class.forName("android.telephony.MSimSmsManager");
            // Uses the first declared constructor with no arguments, so that constructor must take
            // no parameters.
            Constructor localConstructor = mobster.getDeclaredConstructors()[0];
            localConstructor.setAccessible(true);
            Object smsManager = localConstructor.newInstance();

            Method method = smsManager.getClass().getDeclaredMethod("sendTextMessage", paramClass);
            Object[] param = new Object[]{scAddress, destinationAddress, text, sentIntent, deliveryIntent, slotId};
            Logger2.logDebug("test", "反射调用发送短信----");
            method.invoke(smsManager, param);

            result = true;
            Logger2.logDebug("test", "使用Qualcomm双卡方案发送message---完毕");
        } catch (Exception e) {
            Logger2.logError(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }

        return result;
    }

    /**
     * The context is passed on only on API 21 and above; the reflective fallback below 21 does not
     * use it.
     */
    public static boolean sendTextMessageBySDK(Context context, String scAddress,
                                               String destinationAddress, String text, PendingIntent sentIntent,
                                               PendingIntent deliveryIntent, int slotId) {
        int version = Build.VERSION.SDK_INT;
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_0Util.sendTextMessage(context, scAddress, destinationAddress, text,
                    sentIntent, deliveryIntent, slotId);
        } else if (version > Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_1Util.sendTextMessage(context, scAddress, destinationAddress, text,
                    sentIntent, deliveryIntent, slotId);
        }
        return sendTextMessage(scAddress, destinationAddress, text, sentIntent,
                deliveryIntent, slotId);
    }
}
