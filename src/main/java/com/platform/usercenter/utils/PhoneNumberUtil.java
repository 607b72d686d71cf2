/*
 * Reads SIM and device identity data from Android telephony services: per-slot phone numbers with
 * their MCC or mapped area code, the IMEI, the IMSI, the default data subscription id, the slot
 * index, and whether mobile data is on. Each public method checks the API level. Newer releases
 * get a direct platform call, and older ones get a reflective call on TelephonyManager,
 * SubscriptionManager or ConnectivityManager. Failures end in null, -1, false, "" or an empty
 * list. getSimInfo and getMccAndPhone fill lists through readSimInfo and readMccAndPhone. Each
 * keeps its all-slots result in a static cache until clear() runs, so callers who need fresh data
 * after a SIM change must call clear() first.
 */
package com.platform.usercenter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.util.CountryCodeUtil;
import com.platform.usercenter.account.util.DeviceInfoUtil;
import com.platform.usercenter.data.LocalMccAndPhone;
import com.platform.usercenter.data.LocalSimCardBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PhoneNumberUtil {

    /**
     * Only slots 0 and 1 are probed when every slot is requested, so a card in any higher slot is
     * never listed.
     */
    private static final int SIM_COUNT = 2;
    /**
     * Index value that means every slot. readSimInfo and readMccAndPhone test the same value as
     * the literal -1, and only results for this index are cached.
     */
    private static final int ALL = -1;
    private static final String TAG = "PhoneNumberUtil";

    /**
     * 手机号和区号都不为空，且手机号不只是"+区号"
     */
    private static boolean checkPhone(@NonNull String phone, @NonNull String areaCode) {
        // TextUtils.isEmpty also treats null as empty, so a null number from
        // SubscriptionInfo.getNumber() fails here even though the parameter is marked @NonNull.
        // Example: phone "+86" with areaCode "86" gives false, while "+86123" with "86" gives
        // true.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(areaCode)) {
            return false;
        }
        return !phone.equals("+" + areaCode);
    }

    public static void clear() {
        // Only the references are dropped: the cached lists were handed to callers, who may
        // still hold them.
        mCacheList = null;
        mCacheMccList = null;
    }

    private static Context getApplicationContext(Context context) {
        // Only an Activity is swapped for its application context; any other context, including
        // null, is returned unchanged.
        if (context instanceof Activity) {
            return ((Activity) context).getApplicationContext();
        }
        return context;
    }

    /**
     * Returns the unique device ID, for example, the IMEI for GSM and the MEID or ESN for CDMA phones.
     *
     * @param slotId 0表示第一个卡槽，1表示第二个
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context, int slotId) {
        context = getApplicationContext(context);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // From API 26 the per-slot getImei(slotId) is used, and any exception, such as a missing
        // permission, gives null. Below 26 DeviceInfoUtil.getImei is used and slotId is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return telephonyManager.getImei(slotId);
            } catch (Exception e) {
                return null;
            }
        } else {
            return DeviceInfoUtil.getImei(context);
        }
    }

    /**
     * Android 5.x 6.x 7.x独有的反射方案
     */
    private static String getImsiBeforeN(Context context, int subId) {
        context = getApplicationContext(context);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String iMsi = null;

        try {
            Class<?> telephonyManagerClazz = Class.forName("android.telephony.TelephonyManager");
            // Above API 21 the hidden getSubscriberId(int) is called. On exactly API 21 the
            // overload takes a long, so subId is widened. Below 21 neither branch runs and null is
            // returned, as it is after any logged reflection failure.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Method getDeviceIdMethod = telephonyManagerClazz.getMethod("getSubscriberId", int.class);
                iMsi = (String) getDeviceIdMethod.invoke(telephonyManager, subId);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getDeviceIdMethod = telephonyManagerClazz.getMethod("getSubscriberId", long.class);
                iMsi = (String) getDeviceIdMethod.invoke(telephonyManager, (long) subId);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return iMsi;
    }

    @NonNull
    public static List<LocalMccAndPhone> getMccAndPhone(@NonNull Context context, int index) {
        // Before API 22 the code does not query SubscriptionManager and returns an empty list at
        // once. Unlike getSimInfo, this check runs before the cache lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger2.log(TAG, "SDK_INT is " + Build.VERSION.SDK_INT);
            return Collections.emptyList();
        }

        // Only the list built for ALL is cached and reused; a specific index is always read.
        if (mCacheMccList != null && index == ALL) {
            return mCacheMccList;
        }

        context = getApplicationContext(context);
        // Without READ_PHONE_STATE, control falls through to the empty list at the end, and
        // nothing is cached.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            if (subscriptionManager == null) {
                Logger2.log(TAG, "subscriptionManager is null");
            } else {
                int count = subscriptionManager.getActiveSubscriptionInfoCount();
                if (count != -1) {
                    //返回卡的信息
                    List<LocalMccAndPhone> list = new ArrayList<>();
                    // index is passed both as the slot to read and as the slot argument. The slot
                    // argument only serves as the loop variable when every slot is read.
                    readMccAndPhone(index, subscriptionManager, index, list);
                    // An empty result is not cached, so the next ALL request queries the system
                    // again.
                    if (list.size() == 0) {
                        Logger2.log(TAG, "list is 0");
                        return Collections.emptyList();
                    }

                    if (index == ALL) {
                        mCacheMccList = list;
                    }
                    return list;
                }
            }
        }
        Logger2.log(TAG, "Collections.emptyList()");
        return Collections.emptyList();
    }

    private static List<LocalMccAndPhone> mCacheMccList;

    /**
     * 是否开启移动数据
     */
    @SuppressLint("DiscouragedPrivateApi")
    public static boolean getMobileDataState(Context context) {
        context = getApplicationContext(context);
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // From API 26 TelephonyManager.isDataEnabled() is used, and only when READ_PHONE_STATE
            // is granted; otherwise the result is false. Older releases call ConnectivityManager's
            // non-public getMobileDataEnabled by reflection, and any failure is logged and gives
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return telephonyManager.isDataEnabled();
                }
                return false;
            } else {
                ConnectivityManager mConnectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                Method getMobileDataEnabledMethod =
                        mConnectivityManager.getClass().getDeclaredMethod("getMobileDataEnabled");
                getMobileDataEnabledMethod.setAccessible(true);

                return (Boolean) getMobileDataEnabledMethod.invoke(mConnectivityManager);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return false;
    }

    /**
     * 正在使用的第一张卡
     */
    public static LocalSimCardBean getOneSimInfo(@NonNull Context context) {
        // Goes through getSimInfo(context, ALL), so a first call fills the cache. It returns the
        // lowest-slot entry that passed checkPhone, or null when none did.
        for (LocalSimCardBean simCardBean : getSimInfo(context, ALL)) {
            if (simCardBean != null) {
                return simCardBean;
            }
        }
        return null;
    }

    /**
     * 拿slot的index
     */
    public static int getSimIndex(Context context, int subId) {
        // A subId of -1 maps to slot 0, not -1. From API 29 the static getSlotIndex is used, from
        // API 22 to 28 reflection is used, and below 22 the result is 0. Reflection failures give
        // -1.
        if (subId == -1) {
            return 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return SubscriptionManager.getSlotIndex(subId);
        }

        context = getApplicationContext(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = (SubscriptionManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return getSlotBeforeQ(subscriptionManager, subId);
        }

        return 0;
    }

    /**
     * 正在使用的SIM卡 ,仅支持正常卡(授权插拔卡)
     */
    @NonNull
    public static List<LocalSimCardBean> getSimInfo(@NonNull Context context) {
        return getSimInfo(context, ALL);
    }

    /**
     * Android Q 以前通过反射获取卡槽的index
     */

    private static int getSlotBeforeQ(SubscriptionManager subscriptionManager, int subId) {
        Class<?> mSubscriptionManagerClass;
        try {
            // The class is looked up by the instance's runtime class name, so the method is found
            // on the actual class. API 26 and above use "getSlotIndex", and older releases use
            // "getSlotId".
            mSubscriptionManagerClass = Class.forName(subscriptionManager.getClass().getName());

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = mSubscriptionManagerClass.getMethod("getSlotIndex", int.class);
                    return (int) method.invoke(subscriptionManager, subId);
                } else {
                    Method method = mSubscriptionManagerClass.getMethod("getSlotId", int.class);
                    return (int) method.invoke(subscriptionManager, subId);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } catch (ClassNotFoundException e) {
            Logger2.logException(e);
        }
        return -1;
    }

    public static int getSubId(Context context) {
        // From API 24 the public static getDefaultDataSubscriptionId() is used. API 22 and 23 call
        // the hidden getDefaultDataSubId by reflection, and below 22 the result is -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }

        context = getApplicationContext(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = (SubscriptionManager)
                    context.getApplicationContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return getSubIdBeforeN(subscriptionManager);
        }

        return -1;
    }

    private static int getSubIdBeforeN(SubscriptionManager subscriptionManager) {
        Class<?> mSubscriptionManagerClass;
        try {
            mSubscriptionManagerClass = Class.forName(subscriptionManager.getClass().getName());

            try {
                Method method = mSubscriptionManagerClass.getMethod("getDefaultDataSubId");

                return (int) method.invoke(subscriptionManager);

            } catch (Exception e) {
                Logger2.logException(e);
            }
        } catch (ClassNotFoundException e) {
            Logger2.logException(e);
        }
        return -1;
    }

    /**
     * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context, int subId) {
        // A subId of -1 gives an empty string without querying the system.
        if (subId == -1) {
            return "";
        }

        context = getApplicationContext(context);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // From API 24 a TelephonyManager bound to subId is read. If that throws, the exception
            // is logged and the reflective path below runs as well. Below 24 only the reflective
            // path is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return telephonyManager.createForSubscriptionId(subId).getSubscriberId();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return getImsiBeforeN(context, subId);
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static void readMccAndPhone(int index, SubscriptionManager subscriptionManager, int slot, List<LocalMccAndPhone> list) {
        // For ALL, every active subscription in slots 0 and 1 is added even when its number is
        // null or empty, and the MCC becomes a decimal string (MCC 460 gives "460"). For a single
        // slot, the entry is added only when the number is non-empty. No area-code check is
        // applied here.
        if (index == -1) {
            for (slot = 0; slot < SIM_COUNT; slot++) {
                //返回卡的信息
                SubscriptionInfo subscriptionInfo =
                        subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
                if (subscriptionInfo != null) {
                    String phoneNumber = subscriptionInfo.getNumber();
                    int mcc = subscriptionInfo.getMcc();
                    list.add(new LocalMccAndPhone(slot, phoneNumber, mcc + ""));
                }
            }
        } else {
            //返回卡的信息
            SubscriptionInfo subscriptionInfo =
                    subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(index);
            if (subscriptionInfo != null && !TextUtils.isEmpty(subscriptionInfo.getNumber())) {
                //当前卡的手机号
                String phoneNumber = subscriptionInfo.getNumber();
                //卡的国家码
                int mcc = subscriptionInfo.getMcc();
                list.add(new LocalMccAndPhone(index, phoneNumber, mcc + ""));
            }
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static void readSimInfo(int index, SubscriptionManager subscriptionManager, int slot, List<LocalSimCardBean> list) {
        if (index == -1) {
            for (slot = 0; slot < SIM_COUNT; slot++) {
                //返回卡的信息
                SubscriptionInfo subscriptionInfo =
                        subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
                if (subscriptionInfo != null) {
                    String phoneNumber = subscriptionInfo.getNumber();
                    // The MCC is mapped to an area code, and an entry is kept only when checkPhone
                    // passes. A slot whose number is missing, has no mapped code, or equals just
                    // "+" plus the code is dropped.
                    String code = CountryCodeUtil.mccMathCode(subscriptionInfo.getMcc());
                    if (checkPhone(phoneNumber, code)) {
                        list.add(new LocalSimCardBean(slot, phoneNumber, code));
                    }
                }
            }
        } else {
            //返回卡的信息
            SubscriptionInfo subscriptionInfo =
                    subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(index);
            if (subscriptionInfo != null && !TextUtils.isEmpty(subscriptionInfo.getNumber())) {
                //当前卡的手机号
                String phoneNumber = subscriptionInfo.getNumber();
                //卡的国家码
                String code = CountryCodeUtil.mccMathCode(subscriptionInfo.getMcc());
                if (checkPhone(phoneNumber, code)) {
                    list.add(new LocalSimCardBean(index, phoneNumber, code));
                }
            }
        }
    }

    private static List<LocalSimCardBean> mCacheList;

    /**
     * 将手机号中的areaCode前缀去掉
     */
    public static String toPurePhoneNum(String areaCode, String phone) {
        // Example: areaCode "86" with phone "+86123" gives "123", and "123" is returned unchanged.
        // A null phone throws NullPointerException at startsWith.
        String _phone = "+" + areaCode;
        if (phone.startsWith(_phone)) {
            phone = phone.replace(_phone, "");
        }
        return phone;
    }

    /**
     * 正在使用的SIM卡 ,仅支持正常卡(授权插拔卡)
     *
     * @param index 卡槽
     */
    @NonNull
    public static List<LocalSimCardBean> getSimInfo(@NonNull Context context, int index) {
        // The cache is checked before the API level and permission. Only the list built for ALL
        // is cached and reused; a specific slot is always read.
        if (mCacheList != null && index == ALL) {
            return mCacheList;
        }

        // Checked only after the cache lookup, because a cached list can only exist where this
        // check already passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger2.log(TAG, "SDK_INT is " + Build.VERSION.SDK_INT);
            return Collections.emptyList();
        }

        context = getApplicationContext(context);
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager subscriptionManager =
                    (SubscriptionManager) context
                            .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager == null) {
                Logger2.log(TAG, "subscriptionManager is null");
            } else {
                int count = subscriptionManager.getActiveSubscriptionInfoCount();
                // A count of -1 skips reading and falls through to the empty list.
                if (count != -1) {
                    //返回卡的信息
                    List<LocalSimCardBean> list = new ArrayList<>();
                    readSimInfo(index, subscriptionManager, index, list);
                    // An empty list is returned uncached, so later ALL calls query the system
                    // again until some slot yields a valid number.
                    if (list.size() == 0) {
                        Logger2.log(TAG, "list is 0");
                        return Collections.emptyList();
                    }

                    if (index == ALL) {
                        mCacheList = list;
                    }
                    return list;
                }
            }
        }
        Logger2.log(TAG, "Collections.emptyList()");
        return Collections.emptyList();
    }


}
