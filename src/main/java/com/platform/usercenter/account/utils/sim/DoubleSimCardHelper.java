/*
 * Reads per-slot SIM data and sends SMS through a chosen SIM on dual-SIM phones, choosing between
 * a subscription-id path and chipset-specific helpers. Most methods ask SysInfoHelper for the
 * platform and forward to MTKUtil when it equals the MTK constant, or to QualcommUtil when it
 * equals the Qualcomm constant; other platforms get a fixed default. getSubscriberId and
 * sendMessage first consult SimEnvChecker. When it allows, they turn the slot into a subscription
 * id with getSubId and use the framework's per-subscription TelephonyManager or SmsManager
 * instead. The class keeps no state, so every call repeats its lookups.
 */
package com.platform.usercenter.account.utils.sim;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.jalrovik.log.Logger2;
import com.jalrovik.device.SimEnvChecker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 获取双卡数据
 */

public class DoubleSimCardHelper {

    /**
     * Log tag shared by initIsDoubleTelephone and isThereSimCardInPhone.
     */
    public static final String TAG_IS_THERE_SIM_CARD = "tag_is_there_sim_card";
    /**
     * 两张卡都是正常卡。
     */
    public static final int TWO_SIM_OK = 1;

    /**
     * 只有sim0卡是好的。
     */
    public static final int ONLY_SIM_0_OK = 2;

    /**
     * 只有sim1卡是好的。
     */
    public static final int ONLY_SIM_1_OK = 3;

    /**
     * 两张卡都不是好的。
     */
    public static final int TWO_SIM_NOT_OK = 4;

    /**
     * 单卡
     */
    public static final int IS_SINGLE_SIM = 5;

    public static int getPlatForm(Context context) {
        return SysInfoHelper.getPlatForm(context);
    }

    /**
     * Turns a slot index into a subscription id by calling SubscriptionManager.getSubId(int)
     * through reflection and taking the first element of the returned array.
     */
    public static int getSubId(Context context, int simId) {
        try {
            Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
            Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            // The first declared constructor is assumed to take a single Context; if it does not,
            // newInstance throws and the method falls through to return 0.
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
        // 0 is returned when the lookup fails or yields no ids; callers treat any value of 0 or
        // less as no subscription.
        return 0;
    }


    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context, int simId) {
        String imsi = "";
        if (SimEnvChecker.isSubIdSupported()) {
            try {
                // On this path, a failed lookup (sub id of 0 or less) or any thrown error leaves
                // imsi as the empty string, and the platform helpers below are not tried.
                int subId = getSubId(context, simId);
                if (subId > 0) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // createForSubscriptionId binds a TelephonyManager to that subscription, so
                    // getSubscriberId reads the IMSI of the chosen slot rather than the default
                    // one.
                    TelephonyManager subTelMgr = telephonyManager.createForSubscriptionId(subId);
                    imsi = subTelMgr.getSubscriberId();
                    Logger2.debug("test", "imsi:" + imsi);
                }
            } catch (Throwable throwable) {
                Logger2.error(throwable.toString());
            }
            return imsi;
        }
        int platform = getPlatForm(context);
        String subscriberId = "";
        if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            subscriberId = MTKUtil.getSubscriberIdBySDK(context, simId);

        } else if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            subscriberId = QualcommUtil.getSubscriberIdBySDK(context, simId);
        }
        // A null or empty result from the platform helper leaves imsi as the empty string, so this
        // branch never returns null.
        if (!TextUtils.isEmpty(subscriberId)) {
            imsi = subscriberId;
        }
        return imsi;
    }


    /**
     * 按平台(联发科、高通)获取双卡状态
     *
     * @param context 上下文
     * @return 双卡状态，非联发科、高通平台返回 {@link #IS_SINGLE_SIM}
     */
    public static int initIsDoubleTelephone(Context context) {
        int platform = getPlatForm(context);
        Logger2.info(TAG_IS_THERE_SIM_CARD, "initIsDoubleTelephone flatForm" + platform);
        int result = IS_SINGLE_SIM;
        if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            result = MTKUtil.initIsDoubleTelephoneBySDK(context);
        } else if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            result = QualcommUtil.isDoubleSim(context);
        }
        return result;
    }

    /**
     * 是否双卡
     */
    public static boolean isDoubleSimAvalable(Context context) {
        int platform = getPlatForm(context);
        if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            // Only the value 1, the same number as TWO_SIM_OK, counts as double SIM; states where
            // just one card is good return false.
            if (MTKUtil.initIsDoubleTelephoneBySDK(context) == 1) {
                return true;
            }
        } else if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            if (QualcommUtil.isDoubleSim(context) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 高通的双卡手机，双卡都插有卡
     */
    public static boolean isQualCommDoubleSimMobile(Context context) {
        // Unlike the other methods here, this does not check the platform before delegating.
        return QualcommUtil.isQcomGeminiSupport(context);
    }

    /**
     * 判断手机是否插有sim卡
     */
    public static boolean isThereSimCardInPhone(Context context) {
        int flatForm = getPlatForm(context);
        Logger2.info(TAG_IS_THERE_SIM_CARD, "isThereSimCardInPhone platForm is" + flatForm);
        // Platforms other than MTK and Qualcomm report no SIM card.
        if (flatForm == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            return MTKUtil.checkMtkIsThereSimCardInPhone(context);
        } else if (flatForm == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            return QualcommUtil.checkQualcommIsThereSimCardInPhone(context);

        }
        return false;
    }

    /**
     * 通过指定的sim卡发送短信
     *
     * @param sentIntent     发送结果的回调
     * @param deliveryIntent 送达结果的回调
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void sendMessage(Context context, int simId, String destinationAddr, String scAddr, String text,
                                   PendingIntent sentIntent, PendingIntent deliveryIntent) {

        try {
            // When the SDK SMS path is supported, a sub id of 0 or less from a failed lookup means
            // no message is sent, and the sent intent reports a generic failure.
            if (SimEnvChecker.isSdkSmsSupported()) {
                int subId = getSubId(context, simId);
                if (subId <= 0) {
                    Logger2.error("DoubleSimHelper no subscription for simId " + simId);
                    if (sentIntent != null) {
                        // Firing sentIntent with RESULT_ERROR_GENERIC_FAILURE hands the caller the
                        // same kind of result code SmsManager itself reports when a send fails.
                        sentIntent.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
                    }
                    return;
                }
                SmsManager defaultSmsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
                // If no SmsManager comes back, the method returns without sending and without
                // firing sentIntent.
                if (defaultSmsManager != null) {
                    defaultSmsManager.sendTextMessage(destinationAddr, scAddr, text, sentIntent, deliveryIntent);
                }
            } else {
                int platform = getPlatForm(context);
                if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
                    MTKUtil.sendTextMessageBySDK(context, simId, destinationAddr, scAddr, text, sentIntent, deliveryIntent);
                } else if (platform == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
                    // The Qualcomm helper takes simId as its last argument, while the MTK one
                    // takes it second.
                    QualcommUtil.sendTextMessageBySDK(context, destinationAddr, scAddr, text, sentIntent, deliveryIntent, simId);
                }
            }

        } catch (Exception e) {
            // Every exception, including a cancelled sentIntent, is logged here and not rethrown,
            // so callers learn of failures only through the pending intents.
            Logger2.error("DoubleSimHelper is e " + e.getMessage());
        }
    }
}
