/*
 * Restores an account from data held by a provider found through ServiceHub at the route
 * /diff_account_oversea/oversea_op; backup is refused with -321001. clean asks the provider to
 * clear its AccountManager data. restore reads the userId and authtoken entries from the Bundle
 * the provider returns and puts them into an AcRestoreData. Both methods return -321047 when the
 * route resolves to no provider.
 */
package com.platform.account.backup.restore.datasource;

import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;

import router.ServiceHub;

public class AcOverseaOpDataSource implements IDataSource {
    public static final String TAG = "bs_AcOverseaOpDataSource";

    /**
     * restore accepts only auth tokens that start with this prefix; any other non-empty token
     * yields -321049.
     */
    public static final String OP_TOKEN_PREFIX = "ONEPLUS_AC_";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "oversea op doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        AccountLogUtil.i(TAG, "start clean");
        IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) ServiceHub.getInstance()
                .build("/diff_account_oversea/oversea_op")
                .navigation();
        if (provider == null) {
            AccountLogUtil.e(TAG, "provider is null");
            return AcCleanResult.createError(-321047, "provider is null");
        }

        // Success is reported as soon as this call returns; its outcome is not inspected.
        provider.clearAccountManagerData(BizAgent.getInstance().getAppContext());

        AccountLogUtil.i(TAG, "end clean");
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        AccountLogUtil.i(TAG, "start restore");
        IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) ServiceHub.getInstance()
                .build("/diff_account_oversea/oversea_op")
                .navigation();
        if (provider == null) {
            AccountLogUtil.e(TAG, "provider is null");
            return AcRestoreResult.createError(-321047, "provider is null");
        }

        Bundle bundle = provider.getAccountManagerData(BizAgent.getInstance().getAppContext());
        // userId is copied without any check, so it may be null while the token is accepted; only
        // the token decides success.
        String userId = bundle.getString("userId");
        String opToken = bundle.getString("authtoken");
        // Checks run in order: an empty token gives -321048 and a wrong prefix gives -321049. For
        // example, "ONEPLUS_AC_abc" passes and "abc" fails.
        if (TextUtils.isEmpty(opToken)) {
            AccountLogUtil.e(TAG, "op token is null");
            return AcRestoreResult.createError(-321048, "op token is null");
        }

        if (!opToken.startsWith(OP_TOKEN_PREFIX)) {
            AccountLogUtil.e(TAG, "is not op token");
            return AcRestoreResult.createError(-321049, "is not op token");
        }

        AcRestoreData restoreData = new AcRestoreData();
        restoreData.setUserId(userId);
        restoreData.setOpToken(opToken);
        AccountLogUtil.i(TAG, "end restore");
        return AcRestoreResult.createSuccess(restoreData);
    }
}
