/*
 * Reads per-slot SIM data, parses incoming SMS PDUs and sends text messages on dual-slot phones by
 * calling hidden telephony methods through reflection, mainly Gemini-suffixed TelephonyManager
 * getters that take a slot index. Each getter looks its method up, invokes it on the system
 * TelephonyManager and, when a caught reflection call fails, logs the failure and returns a
 * fallback value. The BySDK methods route a call to MTK6_0Util or MTK4_4Util by platform checks
 * and use the local reflection code on older builds. getSmsMessage first parses the PDUs of an SMS
 * intent using its "from" format hint and, if that throws, parses the whole batch again through
 * createFromPduGsm and createFromPduCdma. All members are static and the only state is string
 * constants.
 */
package com.platform.usercenter.account.utils.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.platform.PlatformUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MTKUtil {

    /**
     * Prefix joined to the exception message in the catch-block log lines.
     */
    private static final String CATCH_EXCEPTION_STR = "catch exception =";
    private static final String TAG = "MTKUtil";
    /**
     * Name of the per-slot SIM state getter, shared by getSimState, initIsDoubleTelephone and
     * checkMtkIsThereSimCardInPhone so all three query the same method.
     */
    private static final String GET_SIM_STATE_GEMINI_STR = "getSimStateGemini";

    /**
     * Private so the class is used only through its static methods.
     */
    private MTKUtil() {
    }

    /**
     * Parses one PDU with the parser class named by clazz and wraps the result in the public
     * SmsMessage type. clazz needs a usable no-argument constructor, because an instance is
     * created as the receiver of createFromPdu(byte[]); reflection ignores that receiver when the
     * method is static. A null parse result gives null, and lookup or invocation failures
     * propagate to the caller as exceptions.
     */
    private static SmsMessage createFromPdu(byte[] pdu, String clazz) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Class<?> SmsMessageClass = Class.forName(clazz);
        Method method = SmsMessageClass.getMethod("createFromPdu", byte[].class);
        Object message = method.invoke(SmsMessageClass.newInstance(), new Object[]{pdu});
        if (message != null) {
            // The parsed object goes to the SmsMessage constructor that takes an SmsMessageBase;
            // it is looked up as a declared constructor and made accessible so it can be called
            // whatever its visibility.
            Class<?> clz = Class.forName("com.android.internal.telephony.SmsMessageBase");
            Constructor<?> localContructor = SmsMessage.class.getDeclaredConstructor(clz);
            localContructor.setAccessible(true);
            return (SmsMessage) localContructor.newInstance(message);
        }
        return null;
    }

    /**
     * Second attempt after GSM in both fallback parsing paths.
     */
    private static SmsMessage createFromPduCdma(byte[] pdu) throws SecurityException, IllegalArgumentException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return createFromPdu(pdu, "com.android.internal.telephony.cdma.SmsMessage");
    }

    /**
     * Tried before CDMA whenever the format hint gives no result or is not used.
     */
    private static SmsMessage createFromPduGsm(byte[] pdu) throws SecurityException, IllegalArgumentException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return createFromPdu(pdu, "com.android.internal.telephony.gsm.SmsMessage");
    }

    /**
     * Returns the number for slot simId from getLine1NumberGemini, or an empty string when the
     * method is missing, its call fails or it returns null; on a phone without that method obj
     * stays null, so "" is logged and returned.
     */
    public static String getLine1Number(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object obj = null;
        Method m = null;
        try {
            m = TelephonyManager.class.getMethod("getLine1NumberGemini", int.class);
        } catch (NoSuchMethodException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        try {
            // If the lookup above failed, m is still null here and obj is left null.
            obj = m == null ? null : m.invoke(tm, new Integer(simId));
        } catch (IllegalArgumentException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        String result = obj == null ? "" : obj.toString();
        Logger2.logDetail("", "phonenum = " + result);

        return result;
    }

    /**
     * Same lookup pattern as getLine1Number but for getSimSerialNumberGemini; unlike
     * getLine1Number it reports absence as null rather than an empty string, so callers must check
     * for null.
     */
    public static String getSimSerialNumber(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object obj = null;
        Method m = null;
        try {
            m = TelephonyManager.class.getMethod("getSimSerialNumberGemini", int.class);
        } catch (NoSuchMethodException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        try {
            obj = m == null ? null : m.invoke(tm, simId);
        } catch (IllegalArgumentException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }

        // obj stays null when the lookup or invocation fails, and null is returned in that case.
        return obj == null ? null : obj.toString();
    }

    /**
     * Returns the state code that getSimStateGemini reports for slot simId, or -1 when the method
     * cannot be found or called.
     */
    public static int getSimState(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object obj = null;
        Method m = null;
        try {
            m = TelephonyManager.class.getMethod(GET_SIM_STATE_GEMINI_STR, int.class);
        } catch (NoSuchMethodException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        try {
            obj = m == null ? null : m.invoke(tm, new Integer(simId));
        } catch (IllegalArgumentException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        // The value passes through its string form: an Integer 5 becomes "5" and parses back to 5,
        // while a failure leaves obj null so "-1" parses to -1.
        String result = obj == null ? "-1" : obj.toString();

        return Integer.valueOf(result);
    }

    /**
     * Turns the "pdus" extra of an SMS intent into one SmsMessage per PDU, index for index. If the
     * extra is absent or empty, or reading or casting it throws, messages is null or of length 0
     * and null is returned.
     */
    public static SmsMessage[] getSmsMessage(Intent intent) {
        Object[] messages = new Object[0];
        try {
            messages = (Object[]) intent.getSerializableExtra("pdus");
        } catch (Exception e1) {
        }
        if (messages != null && messages.length > 0) {
            SmsMessage[] smsMessage = new SmsMessage[messages.length];
            try {
                // getSmsMessageExt fills smsMessage in place; if it throws part way, that partly
                // filled array is dropped and getSmsMessageByReflect reads the extra again and
                // parses the whole batch anew.
                getSmsMessageExt(intent, smsMessage, messages, messages.length);
                return smsMessage;
            } catch (Exception e1) {
                Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e1.getMessage());
                return getSmsMessageByReflect(intent);
            } catch (Error err) {
                // Errors, not only Exceptions, raised while parsing also switch to the reflective
                // parser; they are logged through logMessage.
                Logger2.logMessage(err.toString());
                return getSmsMessageByReflect(intent);
            }
        }
        return null;
    }

    /**
     * Fallback parser that tries GSM first and CDMA second for each PDU and leaves an index null
     * when both give null. If an attempt or the byte[] cast throws, parsing stops and the array is
     * returned as filled so far; with three PDUs and a failure on the second, index 0 is set and
     * indexes 1 and 2 stay null.
     */
    private static SmsMessage[] getSmsMessageByReflect(Intent intent) {
        Object[] messages = new Object[0];
        try {
            messages = (Object[]) intent.getSerializableExtra("pdus");
        } catch (Exception e1) {
        }
        if (messages != null && messages.length > 0) {

            SmsMessage[] smsMessage = new SmsMessage[messages.length];
            SmsMessage msg = null;
            try {
                for (int n = 0; n < messages.length; n++) {
                    msg = createFromPduGsm((byte[]) messages[n]);
                    if (msg == null) {
                        msg = createFromPduCdma((byte[]) messages[n]);
                    }
                    if (msg != null) {
                        smsMessage[n] = msg;
                    }
                }
            } catch (Exception e1) {
                Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e1.getMessage());
                return smsMessage;
            }
            return smsMessage;
        } else {
            return null;
        }
    }

    /**
     * Parses the first len PDUs into smsMessage, choosing the parser from the intent's "from"
     * extra: "GSM" and "CDMA" pick the matching reflective parser, and any other value or none
     * uses the public SmsMessage.createFromPdu. Exceptions are not caught here, because
     * getSmsMessage relies on them to switch to its fallback.
     */
    private static void getSmsMessageExt(Intent intent, SmsMessage[] smsMessage, Object[] messages, int len) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        SmsMessage msg = null;
        for (int n = 0; n < len; n++) {
            if ("GSM".equals(intent.getStringExtra("from"))) {
                msg = createFromPduGsm((byte[]) messages[n]);
            } else if ("CDMA".equals(intent.getStringExtra("from"))) {
                msg = createFromPduCdma((byte[]) messages[n]);
            } else {
                msg = SmsMessage.createFromPdu((byte[]) messages[n]);
            }
            // A null from the chosen parser falls through to GSM and then CDMA, so a "CDMA" hint
            // that yields null still ends with a GSM attempt.
            if (msg == null) {
                msg = createFromPduGsm((byte[]) messages[n]);
                if (msg == null) {
                    msg = createFromPduCdma((byte[]) messages[n]);
                }
            }

            if (msg != null) {
                smsMessage[n] = msg;
            }
        }
    }

    /**
     * Returns the subscriber id for slot simId from getSubscriberIdGemini, or null when the method
     * is missing or any of the caught reflection exceptions is thrown.
     */
    public static String getSubscriberId(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method m = TelephonyManager.class.getMethod("getSubscriberIdGemini", int.class);
            return (String) m.invoke(tm, simId);
        } catch (NoSuchMethodException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }

        return null;
    }

    /**
     * Routes by SDK level: SDK_INT at or above M goes to MTK6_0Util, KITKAT up to just below M
     * goes to MTK4_4Util, and older builds use getSubscriberId here. SDK 21, for example, is below
     * M (23) and at least KITKAT (19), so MTK4_4Util handles it.
     */
    public static String getSubscriberIdBySDK(Context context, int simId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return MTK6_0Util.getSubscriberId(context, simId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return MTK4_4Util.getSubscriberId(context, simId);
        }

        return getSubscriberId(context, simId);
    }

    /**
     * Classifies both slots by the string form of their getSimStateGemini results, compared with
     * "5": both "5" gives 1, only slot 0 gives 2, only slot 1 gives 3 and neither gives 4. If the
     * lookup or either call throws before isDouble is set, 5 is returned.
     */
    public static int initIsDoubleTelephone(Context context) {
        Logger2.logFlow("test", "进入检测sim卡状态");
        boolean isDouble = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object obj_0 = null;
        Object obj_1 = null;
        Method m = null;
        try {
            m = TelephonyManager.class.getMethod(GET_SIM_STATE_GEMINI_STR, int.class);
            obj_0 = m.invoke(tm, new Integer(0));
            obj_1 = m.invoke(tm, new Integer(1));
            isDouble = true;
            Logger2.logFlow("test", "simState_0:" + obj_0.toString() + "simState_1" + obj_1.toString());
        } catch (Exception e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }

        if (isDouble) {
            if (obj_0.toString().equals("5") && obj_1.toString().equals("5")) {
                return 1;
            } else if (!obj_0.toString().equals("5") && obj_1.toString().equals("5")) {
                return 3;
            } else if (obj_0.toString().equals("5") && !obj_1.toString().equals("5")) {
                return 2;
            } else {
                return 4;
            }
        } else {
            return 5;
        }
    }

    /**
     * KITKAT and later builds use MTK4_4Util; older builds use the Gemini-based check in this
     * class.
     */
    public static int initIsDoubleTelephoneBySDK(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return MTK4_4Util.initIsDoubleTelephone(context);
        }

        return initIsDoubleTelephone(context);
    }

    /**
     * Sends text from slot simId by calling sendTextMessageGemini of GeminiSmsManager through
     * reflection with a null receiver, so it succeeds only if that method is static. Returns true
     * once the call returns, which means the request was handed over, not that the message
     * arrived, and false when the class or method is missing or one of the caught reflection
     * exceptions is thrown.
     */
    public static boolean sendTextMessage(int simId, String destinationAddress, String scAddress, String text,
                                          PendingIntent sentIntent, PendingIntent deliveryIntent) {
        Logger2.logFlow("test", "使用MTK双卡方案发送message---");
        try {
            Method m = Class.forName("android.telephony.gemini.GeminiSmsManager").getDeclaredMethod("sendTextMessageGemini", new Class[]{String.class, String.class, String.class, Integer.TYPE, Class.forName("android.app.PendingIntent"), Class.forName("android.app.PendingIntent")});
            // Order must match the looked-up signature: destination, service center, text, slot,
            // sent intent, delivery intent; simId is boxed here and unboxed by reflection for the
            // Integer.TYPE parameter.
            Object[] arrayOfObject = {destinationAddress, scAddress, text, simId, sentIntent, deliveryIntent};
            Logger2.logFlow("test", "反射调用发送短信----");
            m.invoke(null, arrayOfObject);
            Logger2.logFlow("test", "使用MTK双卡方案发送message---完毕");
            return true;
        } catch (ClassNotFoundException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }

        return false;
    }

    /**
     * The platform check comes first, so a device that passes PlatformUtil.isMtk6Supported uses
     * MTK6_0Util at any SDK level; otherwise KITKAT and later builds use MTK4_4Util and older
     * builds use the Gemini send here. context is passed on only in the MTK6_0Util branch.
     */
    public static boolean sendTextMessageBySDK(Context context, int simId, String destinationAddress,
                                               String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        if (PlatformUtil.isMtk6Supported()) {
            // The MTK 6.0 result is returned directly, so the Gemini send below does not run.
            return MTK6_0Util.sendTextMessage(context, destinationAddress, scAddress, text, sentIntent, deliveryIntent, simId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return MTK4_4Util.sendTextMessage(simId, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
        }

        return sendTextMessage(simId, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

    /**
     * Returns true when at least one of the two slots reports state "5" through getSimStateGemini.
     * Returns false both when neither slot does and when the lookup or a call fails, so false
     * cannot tell these cases apart; only the logged line differs.
     */
    public static boolean checkMtkIsThereSimCardInPhone(final Context context) {
        String tag = "tag_is_there_sim_card";
        Logger2.logFlow(tag, "checkMtkIsThereSimCardInPhone");
        boolean isDouble = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object obj_0 = null;
        Object obj_1 = null;
        Method m;
        try {
            m = TelephonyManager.class.getMethod(GET_SIM_STATE_GEMINI_STR, int.class);
            obj_0 = m.invoke(tm, new Integer(0));
            obj_1 = m.invoke(tm, new Integer(1));
            Logger2.logFlow("test", "simState_0:" + obj_0.toString() + "simState_1" + obj_1.toString());
            isDouble = true;
        } catch (SecurityException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        } catch (Exception e) {
            // Catches any other exception, such as a NullPointerException when a call returns null
            // and is logged, which happens before isDouble is set.
            Logger2.logDetail(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }

        if (isDouble) {
            if (TextUtils.equals(obj_0.toString(), "5") || TextUtils.equals(obj_1.toString(), "5")) {
                return true;
            }
            Logger2.logFlow(tag, "checkMtkIsThereSimCardInPhone isDouble");
        } else {
            Logger2.logFlow(tag, "checkMtkIsThereSimCardInPhone isSingle");
        }

        return false;
    }
}
