/*
 * Handles the broadcast sent when a restore completes. After reporting the intent to
 * BroadcastInjector, it reads the serialized account record from the intent extras and, when one
 * is present, parses it with AccountList.fromJson and hands it to AccountRestorer.restore. A null
 * intent, any other action or an empty record leads to no restore.
 */
package com.platform.usercenter.newcommon.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.account.AccountRestorer;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AccountList;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

/**
 * 还原完成处理接收器
 */

public class BackupAndRestoreReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the null check, so the injector is called for every delivered intent, null
        // included.
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "BackupAndRestoreReceiver", intent);
        if (intent == null) {
            return;
        }
        // Action match ignores case; a null action makes equalsIgnoreCase return false instead of
        // throwing.
        if ("com.usercenter.action.receiver.action_restore_complete_OS3_0".equalsIgnoreCase(
                intent.getAction())) {
            // Always empty here; it is only passed as the first argument to the detail log.
            String unameOrEmail = "";
            String accountRecord = null;
            try {
                // Any exception while reading the extra is swallowed and leaves the record null,
                // which the emptiness check below then skips.
                accountRecord = intent.getStringExtra("extra_key_account_record");
            } catch (Exception ignored) {
            }
            // 还原数据不为空，OS3.0
            if (!TextUtils.isEmpty(accountRecord)) {
                Logger2.logDetail(unameOrEmail, "ACTION_BACKUP_RESTORE_COMPLETE os 3.0 and set record = " + accountRecord);
                AccountRestorer.restore(context, AccountList.fromJson(accountRecord));
            }
        }
    }
}
