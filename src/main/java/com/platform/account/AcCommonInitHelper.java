/*
 * Reads a stored consent flag from the app's default shared preferences and passes it to a.a,
 * logging instead of throwing if anything fails; initVip does nothing.
 */
package com.platform.account;

import android.app.Application;
import android.content.SharedPreferences;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import jd.a;

public class AcCommonInitHelper {
    private static final String TAG = "AcCommonInitHelper";

    public static void initVip(Application context) {
    }

    /**
     * 继承已经同意过的Cta状态，若app之前同意过cta，则之后在子进程中不再弹层提示同意
     */
    public static void inheritCtaStatus(Application application) {
        try {
            SharedPreferences sp =
                    SPreferenceCommonHelper.getDefaultSharedPreferences(application);
            // A missing key reads as false, so an app that never saved the flag passes false on to
            // a.a.
            boolean isAgreed = SPreferenceCommonHelper.get(sp, "privacy_startup_tip_nomore2",
                    Boolean.FALSE);
            a.a(application, isAgreed);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "inherit cta status exception," + e.toString());
        }
    }
}
