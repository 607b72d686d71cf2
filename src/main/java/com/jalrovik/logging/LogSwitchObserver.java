package com.jalrovik.logging;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.heytap.log.core.LogManager;
import com.oplus.log.Logger;
import com.platform.account.base.log.AccountSysPropertiesUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Watches the system log switch ("log_switch_type"). When it changes, the system log properties
 * are read again: with either of them open the console log level of the account file logger
 * becomes DEBUG; otherwise it goes back to the start-up level (2 in debug mode, 6 otherwise).
 */
public final class LogSwitchObserver extends ContentObserver {

    private static final String TAG = "AccountLogUtil";

    public LogSwitchObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        String assertPanic = AccountSysPropertiesUtil.get("persist.sys.assert.panic", "false");
        String assertEnable = AccountSysPropertiesUtil.get("persist.sys.assert.enable", "false");
        boolean systemLogOpen = "true".equalsIgnoreCase(assertPanic) || "true".equalsIgnoreCase(assertEnable);
        Log.d(TAG, "systemLogOpen :" + systemLogOpen);
        int level = systemLogOpen ? Log.DEBUG : (AccountUrlManager.isDebugMode() ? 2 : 6);
        Logger logger = LogManager.Holder.INSTANCE.logger;
        if (logger != null) {
            logger.setConsoleLogLevel(level);
        }
    }
}
