/*
 * Backs up the account's primary token records as JSON into private files under the Downloads
 * directory, and restores them, by delegating each directory to its own PrivateFileDataSource.
 * backup() queries all primary tokens, serializes them once, hands the same string to every source
 * through its sourceData field, and then calls backup() on each. Per-source outcomes are only
 * logged, so the wrapper reports success once serialization has worked. clean() clears four
 * locations, two of which backup() never writes, and restore() reads only the newer account
 * directory.
 */
package com.jalrovik.backup;

import android.os.Environment;
import android.text.TextUtils;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger2;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PrivateFileDataSourceWrapper implements BackupDataSource {
    /**
     * Newer backup location: backup() always writes it and restore() reads only from it.
     */
    public static final String newAccountBackupDir =
            AnalyticsTracker.concat(new StringBuilder(),
                    Environment.DIRECTORY_DOWNLOADS,
                    "/com_account_usercenter_new");
    /**
     * Legacy location, written by backup() only when the running app fails both package checks
     * below.
     */
    public static final String accountBackupDir =
            AnalyticsTracker.concat(new StringBuilder(),
                    Environment.DIRECTORY_DOWNLOADS,
                    "/com_account_usercenter");

    @Override
    public final AcCleanResult clean() {
        ArrayList sources = new ArrayList();
        // restore() builds its source for this directory with the same four arguments, so a change
        // here has to be mirrored there.
        sources.add(new PrivateFileDataSource(XorStrings.xorDecode(""), newAccountBackupDir, "new_account_backup", "new_account_backup"));
        sources.add(new PrivateFileDataSource(AccountNetUtils.getDeviceSerial(),
                accountBackupDir, "account_backup", "account_backup"));
        sources.add(new PrivateFileDataSource(XorStrings.xorDecode(""),
                AnalyticsTracker.concat(new StringBuilder(),
                        Environment.DIRECTORY_DOWNLOADS, "/com_heytap_usercenter_new"), "new_heytap_backup", "new_heytap_backup"));
        sources.add(new PrivateFileDataSource(AccountNetUtils.getDeviceSerial(),
                AnalyticsTracker.concat(new StringBuilder(),
                        Environment.DIRECTORY_DOWNLOADS, "/com_heytap_usercenter"), "heytap_backup", "heytap_backup"));
        // Each source's clean result is discarded, so this method reports success even when a
        // directory could not be cleared.
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            ((PrivateFileDataSource) it.next()).clean();
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public final AcBackupResult backup() {
        List<AcPrimaryTokenInfo> primaryTokenInfo = AcTokenDbManager.queryAllPrimaryToken();
        // Null and empty lists are both rejected with -319003, so no source is ever given an empty
        // token set to back up.
        if (primaryTokenInfo == null || primaryTokenInfo.isEmpty()) {
            Logger2.warn("bs_AcPrivateFileDataSourceWrapper", "primaryTokenInfo is null");
            return AcBackupResult.createError(-319003, "primaryTokenInfo is null");
        }
        // Serialized once and shared by every source; an empty result is rejected separately with
        // -321004.
        String str = AccountUtils.json(primaryTokenInfo);
        if (TextUtils.isEmpty(str)) {
            Logger2.warn("bs_AcPrivateFileDataSourceWrapper", "src is null");
            return AcBackupResult.createError(-321004, "src is null");
        }
        ArrayList sources = new ArrayList();
        sources.add(new PrivateFileDataSource(XorStrings.xorDecode(""), newAccountBackupDir, "new_account_backup", "new_account_backup"));
        AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
        // The legacy directory is added only when the app is neither its own package nor the
        // hard-coded account package name; otherwise only the new directory is written.
        if (!AppInfoUtil2.isOwnPackage(holder.context)
                && !TextUtils.equals("com.oplus.account", holder.context.getApplicationContext().getPackageName())) {
            sources.add(new PrivateFileDataSource(AccountNetUtils.getDeviceSerial(), accountBackupDir, "account_backup", "account_backup"));
        }
        // The payload reaches the sources only through this field, so it is assigned to all of
        // them before any backup() call.
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            ((PrivateFileDataSource) it.next()).sourceData = str;
        }
        // Collects one "name: result=…,message=…;" entry per source into a single log line.
        StringBuilder sb = new StringBuilder();
        Iterator it2 = sources.iterator();
        while (it2.hasNext()) {
            PrivateFileDataSource source = (PrivateFileDataSource) it2.next();
            AcBackupResult backup = source.backup();
            sb.append(source.getName());
            sb.append(": result=");
            sb.append(backup.getResult());
            sb.append(",message=");
            sb.append(backup.getMessage());
            sb.append(";");
        }
        Logger2.info("bs_AcPrivateFileDataSourceWrapper", sb.toString());
        // Success is returned regardless of the individual results logged above.
        return AcBackupResult.createSuccess();
    }

    @Override
    public final AcRestoreResult restore() {
        // Only the new directory is read back; legacy directories are never restored by this
        // source.
        return new PrivateFileDataSource(XorStrings.xorDecode(""), newAccountBackupDir, "new_account_backup", "new_account_backup").restore();
    }

    @Override
    public final String getName() {
        // Also used as the log tag throughout this class.
        return "bs_AcPrivateFileDataSourceWrapper";
    }
}
