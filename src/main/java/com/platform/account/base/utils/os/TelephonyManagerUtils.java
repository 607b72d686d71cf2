/*
 * Builds a TelEntity for one SIM slot, holding its subscription id, IMSI and line-1 phone number.
 * getTelEntity checks the API level and the telephone permission, then calls getSubId to store the
 * subscription id and its primitive type on the entity; the later lookups read both, so getSubId
 * must run first. The IMSI and number are filled by getSimSerialNumber on API R and later, and by
 * direct calls otherwise. Any throwable in getTelEntity makes it return null.
 */
package com.platform.account.base.utils.os;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;

import java.lang.reflect.Method;

/**
 * @Description TelephonyManager Utils
 */
public class TelephonyManagerUtils {

    private static final String TAG = "TelephonyManagerUtils";

    @SuppressLint("MissingPermission")
    private static void getImsi(TelEntity telEntity) {
        // Looks up the IMSI for the entity's subscription id and passes it through
        // StringUtil.subString with 100 before storing it.
        telEntity.imsi = StringUtil.subString(PhoneAndEmailUtils.getSubscriberId((Integer) telEntity.subId), 100);
    }

    /**
     * Picks the hidden method by reflection: getLine1Number on N and later,
     * getLine1NumberForSubscriber before that. The parameter type comes from subIdType, so it must
     * match the type getSubId stored, or NoSuchMethodException reaches the caller.
     */
    private static void getLine1Number(TelephonyManager manager, TelEntity telEntity) throws Exception {
        Method method = null;
        if (OSVersionUtil.hasN()) {
            method = manager.getClass().getDeclaredMethod("getLine1Number", telEntity.subIdType);
        } else {
            method = manager.getClass().getDeclaredMethod("getLine1NumberForSubscriber", telEntity.subIdType);
        }
        telEntity.phoneNum = StringUtil.subString((String) method.invoke(manager, telEntity.subId), 50);
    }

    /**
     * Returns the same entity only when both lookups succeed on API R or later; below R, or after
     * a logged failure, it returns null, and the entity may already be partly filled.
     */
    private static TelEntity getSimSerialNumber(TelephonyManager manager, TelEntity telEntity) {
        TelEntity iccIdentity = null;
        if (OSVersionUtil.check(Build.VERSION_CODES.R)) {
            try {
                getImsi(telEntity);
                getLine1Number(manager, telEntity);
                iccIdentity = telEntity;
            } catch (Throwable e) {
                AccountLogUtil.e(TAG, TAG + "addon：" + e);
            }
        }

        return iccIdentity;
    }

    /**
     * Takes the first subscription id for slotIndex. From L_MR1 an int[] is read and subIdType
     * becomes int.class; before that a long[] and long.class. A null or empty array leaves subId
     * untouched, and exceptions are only logged.
     */
    public static void getSubId(Context context, TelEntity iccIdentity) {
        try {
            if (OSVersionUtil.hasL_MR1()) {
                int[] subId21 = SubscriptionManagerUtils.getSubIdAfter21(context, iccIdentity.slotIndex);
                if (subId21 != null && subId21.length > 0) {
                    iccIdentity.subId = subId21[0];
                    iccIdentity.subIdType = int.class;
                }
            } else {
                long[] subIds = SubscriptionManagerUtils.getSubId21(context, iccIdentity.slotIndex);
                if (subIds != null && subIds.length > 0) {
                    iccIdentity.subId = subIds[0];
                    iccIdentity.subIdType = long.class;
                }
            }
        } catch (Exception ex) {
            AccountLogUtil.e(TAG, TAG + ex);
        }
    }

    /**
     * Returns null below L, without the telephone permission, or on any throwable; otherwise an
     * entity for the given slot index.
     */
    @SuppressLint("MissingPermission")
    public static TelEntity getTelEntity(Context context, int index) {
        TelEntity iccIdentity = null;
        if (OSVersionUtil.hasL()) {
            if (DeviceUtil.isGrantTelephone(context)) {
                iccIdentity = new TelEntity(index);
                try {
                    getSubId(context, iccIdentity);
                    // With no subscription id the lookups have nothing to query, so the entity is
                    // returned with only its slot index.
                    if (iccIdentity.subId != null) {
                        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // When this returns null, the two lookups run again outside its catch, so
                        // an error now reaches the catch below instead of being swallowed.
                        if (getSimSerialNumber(manager, iccIdentity) == null) {
                            getImsi(iccIdentity);
                            getLine1Number(manager, iccIdentity);
                        }
                    }
                } catch (Throwable e) {
                    // Drops the partly filled entity so callers never see half a result.
                    iccIdentity = null;

                    AccountLogUtil.e(TAG, TAG + e);
                }
            }
        }

        return iccIdentity;
    }
}
