package com.jalrovik.le;

import android.content.Context;
import android.database.ContentObserver;

import com.jalrovik.log.Logger2;
import com.platform.account.init.CloseBroadCastReceiver;

/**
 * Registers an observer on the account status table of the account content provider.
 */
public final class ContentObserverHelper {

    private static final String TAG = "ContentObserverHelper";

    private ContentObserverHelper() {
    }

    public static void register(Context context, ContentObserver observer) {
        if (context == null || observer == null) {
            return;
        }
        try {
            context.getContentResolver().registerContentObserver(CloseBroadCastReceiver.ACCOUNT_STATUS_URI, false,
                    observer);
        } catch (SecurityException | IllegalArgumentException e) {
            Logger2.warn(TAG, "register: " + e.getMessage());
        }
    }
}
