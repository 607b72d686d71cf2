/*
 * Reads the signed-in account over a content provider, as the class comment describes for version
 * 8.1.0. It runs two queries against the same URI and filter: one for the account name and token,
 * one for profile fields. The first row of each cursor is copied into one IpcAccountEntity, so
 * both queries fill the same object. Cursors and the provider client are closed in a finally
 * block, and the result is thrown away unless a non-empty token was found.
 */
package com.heytap.usercenter.accountsdk.agent;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.agent.BaseAccountAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * remark 兼容8.1.0的版本,通过provider查询
 */
@Keep
public class AccountAgentV80100 extends BaseAccountAgent {
    public static final String TAG = "AccountAgentV80100";

    /**
     * Column order matters: transCursorByToken reads index 0 as the account name and index 1 as
     * the token.
     */
    public final String[] queryTokenFields = {
            // 登陆账号账户名
            "accountName",
            // 登陆凭证
            "authToken"
    };

    /**
     * Indices 0 to 5 are read by position in transCursorByUserInfo, so reordering or inserting
     * entries shifts which entity field each column lands in.
     */
    public final String[] queryUserFields = {
            // 对外的用户名
            "showUserName",
            // 判断用户是否第三方使用，需不需要进行绑定操作
            "isNeed2Bind",
            // 用户名是否被修改过
            "isNameModified",
            "ssoid",
            "avatar",
            "country",

    };

    private void transCursorByToken(Cursor cursor, @NonNull IpcAccountEntity ipcAccountEntity) {
        // A null or empty cursor leaves the entity's token fields untouched, which later makes
        // defaultIpcHandle return null.
        if (cursor == null || cursor.getCount() < 1) {
            return;
        }
        // Only the first row is read; any extra rows are ignored.
        cursor.moveToFirst();
        ipcAccountEntity.accountName = cursor.getString(cursor.getColumnIndex(queryTokenFields[0]));
        ipcAccountEntity.authToken = cursor.getString(cursor.getColumnIndex(queryTokenFields[1]));
    }

    private void transCursorByUserInfo(Cursor cursor, @NonNull IpcAccountEntity ipcAccountEntity) {
        if (cursor == null || cursor.getCount() < 1) {
            return;
        }
        cursor.moveToFirst();
        ipcAccountEntity.showUserName = cursor.getString(cursor.getColumnIndex(queryUserFields[0]));
        // Integer flags become booleans by equality with 1, so 0, 2 or any other value gives
        // false.
        ipcAccountEntity.isNeed2Bind = cursor.getInt(cursor.getColumnIndex(queryUserFields[1])) == 1;
        ipcAccountEntity.isNameModified = cursor.getInt(cursor.getColumnIndex(queryUserFields[2])) == 1;
        ipcAccountEntity.ssoid = cursor.getString(cursor.getColumnIndex(queryUserFields[3]));
        ipcAccountEntity.avatar = cursor.getString(cursor.getColumnIndex(queryUserFields[4]));
        ipcAccountEntity.country = cursor.getString(cursor.getColumnIndex(queryUserFields[5]));
    }

    @Override
    public String queryAccountCondition() {
        // Builds "(c0 is not null) AND (c1 is not null)" from the first two ACCOUNT_PROJECTION
        // names, and both queries in defaultIpcHandle use it as their selection.
        return String.format("%s AND %s", String.format("(%s is not null)", ACCOUNT_PROJECTION[0]),
                String.format("(%s is not null)", ACCOUNT_PROJECTION[1]));
    }

    @Override
    public String[] queryProjection() {
        return queryTokenFields;
    }

    @Override
    public String name() {
        return TAG;
    }

    /**
     * 通过provider兼容8.1.0的版本
     **/
    @Override
    public IpcAccountEntity defaultIpcHandle(@NonNull String appId) {
        Context context = AppContext.context;
        IpcAccountEntity ipcAccountEntity = new IpcAccountEntity();
        ContentProviderClient acquireContentProviderClient = null;
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            // When no client is obtained, the context's ContentResolver is used instead, and both
            // queries take the same path.
            acquireContentProviderClient = acquireContentProviderClient(context);
            if (acquireContentProviderClient != null) {
                cursor1 = acquireContentProviderClient.query(ACCOUNT_URI, queryTokenFields, queryAccountCondition(), null, null);
            } else {
                cursor1 = context.getContentResolver().query(ACCOUNT_URI, queryTokenFields, queryAccountCondition(), null, null);
            }
            ipcAccountEntity = new IpcAccountEntity();
            transCursorByToken(cursor1, ipcAccountEntity);
            if (acquireContentProviderClient != null) {
                cursor2 = acquireContentProviderClient.query(ACCOUNT_URI, queryUserFields, queryAccountCondition(), null, null);
            } else {
                cursor2 = context.getContentResolver().query(ACCOUNT_URI, queryUserFields, queryAccountCondition(), null, null);
            }
            // Profile fields are added to the same entity that already holds the token.
            transCursorByUserInfo(cursor2, ipcAccountEntity);
        } catch (Exception e) {
            Logger2.error("userCenterIpc", name() + " constructByCursor err = " + e.getMessage());
        } finally {
            if (cursor1 != null) {
                // Each cursor is closed in its own try, so a failure closing one does not skip the
                // other cursor or the client.
                try {
                    cursor1.close();
                } catch (Exception e) {
                    Logger2.error("userCenterIpc", name() + "cursor1 constructByCursor err2 = " + e.getMessage());
                }
            }
            if (cursor2 != null) {
                try {
                    cursor2.close();
                } catch (Exception e) {
                    Logger2.error("userCenterIpc", name() + "cursor2 constructByCursor err2 = " + e.getMessage());
                }
            }

            if (acquireContentProviderClient != null) {
                // ContentProviderClient.close exists from API 24 (N); older releases need release
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    acquireContentProviderClient.close();
                } else {
                    acquireContentProviderClient.release();
                }
            }

        }

        // A missing or empty token discards the result even when profile fields were read, so
        // callers get null rather than a partial entity.
        if (TextUtils.isEmpty(ipcAccountEntity.authToken)) {
            ipcAccountEntity = null;
        }

        Logger2.info("userCenterIpc", name() + " constructByCursor = " + (ipcAccountEntity == null));
        return ipcAccountEntity;
    }

    @Override
    public IpcAccountEntity constructByCursor(Cursor cursor) {
        // Returns null for any cursor; this agent builds its entity in defaultIpcHandle.
        return null;
    }
}
