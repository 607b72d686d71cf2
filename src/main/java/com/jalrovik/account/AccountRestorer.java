package com.jalrovik.account;

import android.content.Context;

import com.platform.account.base.data.AccountList;
import com.platform.account.sign.common.bean.SelectAcBean;
import com.platform.account.sign.login.repository.core.ILoginRecordRepository;

/**
 * Adds the accounts restored from a backup to the login records of this device, which the login pages list.
 */
public final class AccountRestorer {

    private AccountRestorer() {
    }

    public static void restore(Context context, AccountList restored) {
        if (context == null || restored == null) {
            return;
        }
        ILoginRecordRepository records = ILoginRecordRepository.Companion.create();
        long now = System.currentTimeMillis();
        for (String account : restored.getAccountList()) {
            records.insertOrUpdateLoginRecord(new SelectAcBean("", account, "", now));
        }
    }
}
