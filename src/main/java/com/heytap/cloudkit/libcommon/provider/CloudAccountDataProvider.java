/*
 * Exposes cross-process logout through ContentProvider.call, handing the result back as a
 * Parcelable LogoutDeleteDataResult inside a Bundle. Only the deleteSyncDataByLogout method does
 * any work. The query, insert, update, delete and getType operations are inert stubs.
 */
package com.heytap.cloudkit.libcommon.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.cloudaccount.CloudAccountManager;

public class CloudAccountDataProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values,
            @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Any method other than deleteSyncDataByLogout returns null.
     */
    @Nullable
    @Override
    public final Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Log.w("CloudAccountDataProvider",
                "call ProcessId: " + android.os.Process.myPid() + ", method:" + method + ", arg:" + arg);
        if ("deleteSyncDataByLogout".equals(method)) {
            // Only "true", ignoring case, counts as a switch; a null arg or any other text means
            // false.
            boolean isSwitchAccount = Boolean.parseBoolean(arg);
            Bundle res = new Bundle();
            // The caller waits until logout returns, since its result travels back in the reply
            // Bundle.
            LogoutDeleteDataResult logoutDeleteResult = CloudAccountManager.Holder.INSTANCE.logout(isSwitchAccount);
            // 使用Bundle传递复杂数据类型
            res.putParcelable("deleteSyncDataByLogout_result",
                    logoutDeleteResult);
            return res;
        }
        return null;
    }
}
