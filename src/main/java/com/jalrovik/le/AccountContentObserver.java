package com.jalrovik.le;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalrovik.log.Logger2;

/**
 * Watches the account status; any observed change sets a flag shared by every instance, which the
 * activity destroy callback reads and clears.
 */
public class AccountContentObserver extends ContentObserver {

    private static final String TAG = "AccountContentObserver";
    private static volatile boolean accountStatusChanged;

    public AccountContentObserver(Handler handler) {
        super(handler);
    }

    public static boolean getAccountStatus() {
        return accountStatusChanged;
    }

    public static void setAccountStatus(boolean changed) {
        accountStatusChanged = changed;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Logger2.info(TAG, "onChange");
        setAccountStatus(true);
    }
}
