/*
 * Restores account data that another app exposes through a content provider. It calls the
 * provider's recovery_method, converts the two returned table strings into restore data, and then
 * calls del_method so the provider's copy is removed. Backup and clean are not supported here and
 * always return -321001 errors.
 */
package com.platform.account.backup.restore.datasource;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;

/**
 * desc   : 从 Provider 中恢复 OTA 数据
 */
public class AcContentProviderDataSource implements IDataSource {

    public static final String TAG = "bs_AcContentProviderDataSource";
    /**
     * Authority of the provider that restore queries, and that is cleared after a successful
     * restore.
     */
    private static final String OPLUS_USERCENTER_CONTENT_URI = "content://com.oplus.usercenter.provider";


    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001,
                "quickSetup doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        return AcCleanResult.createError(-321001,
                "contentprovider doNot clean");
    }

    @Override
    public AcRestoreResult restore() {
        AccountLogUtil.i(TAG, "start restore");
        Bundle result = null;
        ContentResolver resolver = BizAgent.getInstance().getAppContext().getContentResolver();

        try {
            //分为userTable和secondTable，分别处理
            AccountLogUtil.i(TAG, "restore call recovery_method ");
            // Any exception from the call is logged and swallowed, which leaves result null so
            // that it falls through to the null check below.
            result = resolver.call(Uri.parse(OPLUS_USERCENTER_CONTENT_URI), "recovery_method", "", null);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "restore call recovery_method exception = " + e.getMessage());
        }
        if (result == null) {
            AccountLogUtil.e(TAG, "restore result null ");
            return AcRestoreResult.createError(-321035,
                    "restore from call result null ");
        }
        String userTable = result.getString("user_tb");
        String secondTable = result.getString("second_tb");
        // Both table strings are required; if either is null or empty, nothing is converted and
        // the provider data is left in place. Every failure in restore uses the same code,
        // -321035, so the log message is the only way to tell them apart.
        if (TextUtils.isEmpty(userTable) || TextUtils.isEmpty(secondTable)) {
            AccountLogUtil.i(TAG, "restore data null,do need restore ");
            return AcRestoreResult.createError(-321035,
                    "restore data null");
        }
        AcRestoreData restoreData = AcTransformsUtil.transferOtaData2RestoreData(userTable, secondTable);
        if (restoreData == null) {
            AccountLogUtil.w(TAG, "restoreData is null");
            return AcRestoreResult.createError(-321035
                    , "restoreData is null");
        }
        // Deletion runs only after conversion has succeeded, so data that fails to parse stays in
        // the provider.
        deleteContentProviderData(resolver);
        AccountLogUtil.i(TAG, "end restore");

        return AcRestoreResult.createSuccess(restoreData);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * 删除 Provider 中的数据
     *
     * @param resolver  ContentResolver
     */
    private void deleteContentProviderData(ContentResolver resolver) {
        try {
            AccountLogUtil.i(TAG, "restore call del_method ");
            resolver.call(Uri.parse(OPLUS_USERCENTER_CONTENT_URI), "del_method", "", null);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "restore call del_method exception = " + e.getMessage());
        }
    }
}
