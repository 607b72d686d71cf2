package com.platform.account.sign.logout;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.logout.data.AcLogoutDeleteDataUserCase;

/**
 * Signs the account out off the main thread: the server-side delete and the local cleanup of
 * {@link AcLogoutDeleteDataUserCase}, with the caller's reason (for example "push") as its source id.
 */
public final class ExitAccountTask implements Runnable {
    private static final String TAG = "ExitAccountTask";

    private final AcSourceInfo sourceInfo;
    private final String reason;
    private final boolean isClearData;

    public ExitAccountTask(AcSourceInfo sourceInfo, String reason, boolean isClearData) {
        this.sourceInfo = sourceInfo;
        this.reason = reason;
        this.isClearData = isClearData;
    }

    @Override
    public void run() {
        boolean success = AcLogoutDeleteDataUserCase.delete(sourceInfo, isClearData, reason);
        AccountLogUtil.i(TAG, "exitAccount from " + reason + ", server delete success: " + success);
    }
}
