package com.jalrovik.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.platform.account.base.data.AccountList;

/**
 * Puts the account record restored from a backup in front of the record kept on this device.
 */
public final class AccountRestorer {

    private static final String PREFS_NAME = "account_record";

    private static final String KEY_RECORD = "extra_key_account_record";

    private AccountRestorer() {
    }

    public static void restore(Context context, AccountList restored) {
        if (context == null || restored == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_RECORD, null);
        AccountList record = saved == null ? new AccountList() : AccountList.fromJson(saved);
        if (record == null) {
            record = new AccountList();
        }
        record.addAll2First(restored.getAccountList());
        prefs.edit().putString(KEY_RECORD, new Gson().toJson(record)).apply();
    }
}
