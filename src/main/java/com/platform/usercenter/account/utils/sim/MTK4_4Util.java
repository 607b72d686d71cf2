/*
 * Reaches MediaTek's TelephonyManagerEx and SmsManagerEx classes by reflection to read a slot's
 * line number, SIM state and IMSI, to classify the two slots, and to send SMS through a chosen
 * subscription. getMtkTelManager builds a fresh TelephonyManagerEx from the Context for each call,
 * and the read methods then look up and invoke one method on it by name. initIsDoubleTelephone
 * reads the states of slots 0 and 1 and hands them to initIsDoubleTelephoneExt, which maps them to
 * codes 1 to 5 numbered like DoubleSimCardHelper's constants. When the MediaTek class is absent,
 * it falls back to TelephonyManager.hasIccCard instead. Caught reflection failures are logged and
 * become null, -1, false or a code instead of being thrown.
 */
package com.platform.usercenter.account.utils.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalrovik.log.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MTK  4.4
 */

public class MTK4_4Util {

    /**
     * Log tag used by getSimState and sendTextMessage.
     */
    private static final String TAG = "MTK4_4Util";

    /**
     * Private so the class is used only through its static methods.
     */
    private MTK4_4Util() {

    }


    /**
     * Returns the number that TelephonyManagerEx.getLine1Number(int) reports for slotId, or null
     * when one of the caught reflection failures occurs; unchecked exceptions such as a failed
     * cast propagate.
     */
    public static String getLine1Number(Context context, int slotId) {
        try {
            Object telephonyEx = getMtkTelManager(context);
            Method getSubIdbyslotId = telephonyEx.getClass().getDeclaredMethod("getLine1Number", int.class);
            String number = (String) getSubIdbyslotId.invoke(telephonyEx, new Integer(slotId));
            return number;
        } catch (ClassNotFoundException e) {
            Logger2.printException(e);
        } catch (InstantiationException e) {
            Logger2.printException(e);
        } catch (IllegalAccessException e) {
            Logger2.printException(e);
        } catch (InvocationTargetException e) {
            Logger2.printException(e);
        } catch (NoSuchMethodException e) {
            Logger2.printException(e);
        }
        return null;
    }

    /**
     * Builds a new TelephonyManagerEx on every call and caches nothing, so each public method
     * repeats the class and constructor lookup.
     */
    private static Object getMtkTelManager(Context context) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Class<?> telephonyManagerClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
        // Uses the declared constructor that takes a single Context argument; when none exists an
        // InstantiationException is thrown, which is in the throws list and caught by callers.
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : telephonyManagerClass.getDeclaredConstructors()) {
            Class<?>[] types = candidate.getParameterTypes();
            // isAssignableFrom accepts a parameter typed Context or any supertype of it, such as
            // Object, because a Context value can be passed to either.
            if (types.length == 1 && types[0].isAssignableFrom(Context.class)) {
                constructor = candidate;
                break;
            }
        }
        if (constructor == null) {
            throw new InstantiationException("No Context constructor in " + telephonyManagerClass.getName());
        }
        // setAccessible lets a non-public constructor be called.
        constructor.setAccessible(true);
        return constructor.newInstance(new Object[]{context});

    }

    /**
     * The argument goes unchanged to the int parameter of getSimState, and the cast unboxes the
     * Integer result; -1 is returned on any caught failure.
     */
    public static int getSimState(Context context, int subIds) {
        try {
            Object telephonyEx = getMtkTelManager(context);
            Method getSimStateM = telephonyEx.getClass().getDeclaredMethod("getSimState", new Class[]{int.class});
            Object simIn = getSimStateM.invoke(telephonyEx, subIds);
            return (int) simIn;
        } catch (ClassNotFoundException e) {
            Logger2.printException(e);
        } catch (NoSuchMethodException e) {
            Logger2.debug(TAG, "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.debug(TAG, "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger2.debug(TAG, "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger2.debug(TAG, "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            Logger2.debug(TAG, "catch exception = " + e.getMessage());
        }
        return -1;
    }


    /**
     * Unlike MTK6_0Util, the slot index goes straight to TelephonyManagerEx.getSubscriberId(int)
     * with no sub-id lookup; null means one of the caught reflection failures occurred.
     */
    public static String getSubscriberId(Context context, int simId) {
        try {
            Object telephonyEx = getMtkTelManager(context);
            Method getSubIdbyslotId = telephonyEx.getClass().getDeclaredMethod("getSubscriberId", int.class);
            String imsi = (String) getSubIdbyslotId.invoke(telephonyEx, simId);
            return imsi;
        } catch (ClassNotFoundException e) {
            Logger2.printException(e);
        } catch (InstantiationException e) {
            Logger2.printException(e);
        } catch (IllegalAccessException e) {
            Logger2.printException(e);
        } catch (InvocationTargetException e) {
            Logger2.printException(e);
        } catch (NoSuchMethodException e) {
            Logger2.printException(e);
        }
        return null;
    }

    public static int initIsDoubleTelephone(Context context) {
        Logger2.info("test", "进入检测sim卡状态");
        Object simStatus0 = null;
        Object simStatus1 = null;
        // flag is set only after both states have been read, so any caught failure other than
        // ClassNotFoundException leaves it false and the result becomes 5.
        boolean flag = false;
        try {
            Object telephonyService = getMtkTelManager(context);

            Method getSimStateM = telephonyService.getClass().getDeclaredMethod("getSimState", new Class[]{int.class});
            simStatus0 = getSimStateM.invoke(telephonyService, new Integer(0));
            simStatus1 = getSimStateM.invoke(telephonyService, new Integer(1));
            flag = true;

        } catch (ClassNotFoundException e) {
            //即便ClassNotFoundException异常,仍需要判断单双卡.
            if (isSimInserted(context, 0) && isSimInserted(context, 1)) {
                // Each condition calls isSimInserted afresh, so a slot may be queried several
                // times; here the codes come from card presence, not from the state test in
                // initIsDoubleTelephoneExt.
                return 1;
            } else if (isSimInserted(context, 0) && !isSimInserted(context, 1)) {
                // Example: hasIccCard is true for slot 0 and false for slot 1, so this branch
                // returns 2, the only-sim0 code.
                return 2;
            } else if (!isSimInserted(context, 0) && isSimInserted(context, 1)) {
                return 3;
            } else if (!isSimInserted(context, 0) && !isSimInserted(context, 1)) {
                return 4;
            }
            // Reached only when none of the four branches returned; flag is still false, so the
            // final result is 5.
            Logger2.printException(e);
        } catch (InstantiationException e) {
            Logger2.printException(e);
        } catch (IllegalAccessException e) {
            Logger2.printException(e);
        } catch (InvocationTargetException e) {
            Logger2.printException(e);
        } catch (NoSuchMethodException e) {
            Logger2.printException(e);
        }
        return initIsDoubleTelephoneExt(flag, simStatus0, simStatus1);
    }

    /**
     * values is the success flag from initIsDoubleTelephone; when it is false the statuses are
     * never read and may be null. A status counts as good when its string form is "5". Example:
     * statuses 5 and 1 return 2, 1 and 5 return 3, 1 and 1 return 4.
     */
    private static int initIsDoubleTelephoneExt(boolean values, Object simStatus0, Object simStatus1) {
        if (values) {
            if (simStatus0.toString().equals("5") && simStatus1.toString().equals("5")) {
                // 如果sim1卡和sim2是都是好的卡
                return 1;
            } else if (!simStatus0.toString().equals("5") && simStatus1.toString().equals("5")) {
                // 如果sim1卡不好，sim2卡是好的
                return 3;
            } else if (simStatus0.toString().equals("5") && !simStatus1.toString().equals("5")) {
                // 如果sim2卡不好，sim1卡是好的
                return 2;
            } else {
                return 4;
            }
        } else {
            // The slot states could not be read, so the single-SIM code is returned.
            return 5;
        }
    }


    /**
     * Calls TelephonyManager.hasIccCard(int) by reflection with the slot index; getMethod finds
     * only public methods, and any failure, including the method's absence, returns false.
     */
    public static boolean isSimInserted(Context context, int simId) {
        try {
            boolean result = false;
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephony.getClass().getMethod("hasIccCard", int.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(telephony, simId);
            return result;
        } catch (Exception e) {
            Logger2.printException(e);
        }
        return false;
    }

    /**
     * Sends through SmsManagerEx.sendTextMessage with the subscription id as its trailing int
     * parameter; true only means the reflective call returned without throwing, and delivery is
     * reported through the pending intents.
     */
    public static boolean sendTextMessage(int subId, String destinationAddress, String smsc, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        Logger2.info("test", "使用MTK双卡方案发送message---");
        boolean result = true;
        try {
            //获取SmsManagerEX的实例化类
            Class<?> clazz = Class.forName("com.mediatek.telephony.SmsManagerEx");
            // The first declared constructor is called with no arguments; if it needs any,
            // newInstance throws and the method returns false.
            Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            Object smsManagerEx = constructor.newInstance(new Object[]{});
            // getDeclaredMethod finds the method only when these parameter types match its
            // signature exactly; Class.forName on PendingIntent yields the same class as
            // PendingIntent.class.
            final Class[] paramTypes = new Class[]{
                    String.class, String.class, String.class, Class.forName("android.app.PendingIntent"),
                    Class.forName("android.app.PendingIntent"), int.class
            };
            Method sendTextMessage = smsManagerEx.getClass().getDeclaredMethod("sendTextMessage", paramTypes);
            Object[] params = new Object[]{destinationAddress, smsc, text, sentIntent, deliveryIntent, subId};
            Logger2.info("test", "反射调用发送短信----");
            sendTextMessage.invoke(smsManagerEx, params);
            Logger2.info("test", "使用MTK双卡方案发送message---完毕");
        } catch (Exception e) {
            result = false;
            Logger2.printException(e);
            Logger2.debug(TAG, "catch exception = " + e.getMessage());
        }
        return result;
    }
}
