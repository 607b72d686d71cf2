/*
 * Records, in one static flag shared across the process, that an observed content change has
 * happened; the activity lifecycle callback reads this flag when an activity is destroyed and
 * clears it once it has acted on it.
 */
package com.platform.account.init;

import android.database.ContentObserver;
import android.os.Handler;

import com.platform.account.base.log.AccountLogUtil;

public class ACContentObserver extends ContentObserver {

    private static final String TAG = "UCContentObserver";
    private static boolean mAccountStatus;

    public ACContentObserver(Handler handler) {
        super(handler);
    }

    public static boolean getAccountStatus() {
        return mAccountStatus;
    }


    public static void setAccountStatus(boolean mAccountStatus) {
        ACContentObserver.mAccountStatus = mAccountStatus;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AccountLogUtil.d(TAG, "===> onChange");
        setAccountStatus(true);

    }
}
