/*
 * Push service supplied by the host, plus a static entry point that passes an incoming push entity
 * string to the account init provider found through ARouter.
 */
package com.platform.account.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.IAccountInitProvider;
import com.platform.account.base.log.AccountLogUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public interface IAcPush extends com.jalrovik.callback.ResultCallback {

    static boolean pushMessage(String pushEntity) {
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) ARouter.getInstance().
                build("/account_init/account_init").navigation();
        // Stays false when no provider is registered, so the message counts as unhandled. Only the
        // entity's length is logged.
        boolean result = false;
        if (accountInitProvider != null) {
            result = accountInitProvider.handlePushMessage(pushEntity);
        }
        AccountLogUtil.d("IAcPush", "processMessage" + "--> accountInitProvider hasNull= "
                + (accountInitProvider == null)
                + " pushEntity=" + (TextUtils.isEmpty(pushEntity) ? "empty" : pushEntity.length()));
        return result;
    }

    void statisticEvent(Context context, String eventId, String value);

    String getPushId();

}
