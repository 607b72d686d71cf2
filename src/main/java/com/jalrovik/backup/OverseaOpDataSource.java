/*
 * Builds a restore from an account token that another component holds, reached through ARouter at
 * the path /diff_account_oversea/oversea_op. Backup always returns an error. restore() reads
 * userId and authtoken from the provider's bundle and accepts the token only when it is non-empty
 * and has the required prefix. clean() asks the same provider to clear the op account. Both
 * methods look the provider up on every call and return an error when ARouter yields null.
 */
package com.jalrovik.backup;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;

public final class OverseaOpDataSource implements BackupDataSource {
    @Override
    public AcCleanResult clean() {
        Logger2.info("bs_AcOverseaOpDataSource", "start clean");
        ARouter.getInstance();
        IDiffOverseaOpProvider iDiffOverseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        if (iDiffOverseaOpProvider == null) {
            Logger2.warn("bs_AcOverseaOpDataSource", "provider is null");
            return AcCleanResult.createError(-321047, "provider is null");
        }
        // Success is returned as soon as the call returns; nothing here checks whether an account
        // was actually cleared.
        iDiffOverseaOpProvider.clearOpAccount();
        Logger2.info("bs_AcOverseaOpDataSource", "end clean");
        return AcCleanResult.createSuccess();
    }

    @Override
    public String getName() {
        return "bs_AcOverseaOpDataSource";
    }

    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "oversea op doNot backup");
    }

    @Override
    public AcRestoreResult restore() {
        Logger2.info("bs_AcOverseaOpDataSource", "start restore");
        ARouter.getInstance();
        IDiffOverseaOpProvider iDiffOverseaOpProvider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        if (iDiffOverseaOpProvider == null) {
            Logger2.warn("bs_AcOverseaOpDataSource", "provider is null");
            return AcRestoreResult.createError(-321047, "provider is null");
        }
        // The bundle is used directly. getString returns null for a missing key, so userId can be
        // null in the restore data, since only the token is checked.
        BaseBundle accountInfo = iDiffOverseaOpProvider.getOpAccountInfo();
        String string = accountInfo.getString("userId");
        String string2 = accountInfo.getString("authtoken");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing authtoken key
        // lands here.
        if (TextUtils.isEmpty(string2)) {
            Logger2.warn("bs_AcOverseaOpDataSource", "op token is null");
            return AcRestoreResult.createError(-321048, "op token is null");
        } else if (!string2.startsWith("ONEPLUS_AC_")) {
            Logger2.warn("bs_AcOverseaOpDataSource", "is not op token");
            return AcRestoreResult.createError(-321049, "is not op token");
        } else {
            // Only userId and op token are set on the new AcRestoreData.
            AcRestoreData acRestoreData = new AcRestoreData();
            acRestoreData.setUserId(string);
            acRestoreData.setOpToken(string2);
            Logger2.info("bs_AcOverseaOpDataSource", "end restore");
            return AcRestoreResult.createSuccess(acRestoreData);
        }
    }
}
