/*
 * Reads the account for the IPC path with one provider query at ACCOUNT_URI, using the agent's
 * projection and condition. The query goes through an acquired provider client when there is one,
 * else through the content resolver. The cursor is handed to constructByCursor. A missing app
 * context or any exception yields null plus a log line under "userCenterIpc". The cursor and
 * client are freed on every path.
 */
package com.jalrovik.account;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import androidx.annotation.NonNull;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.jalrovik.agent.BaseAccountAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;

/**
 * An account agent that reads the account with a single provider query of its projection and
 * condition, and turns the answer into an entity with {@link #constructByCursor(Cursor)}.
 */
public abstract class AccountAgentBase extends BaseAccountAgent {

    @Override
    public IpcAccountEntity defaultIpcHandle(@NonNull String appId) {
        Context context = AppContext.context;
        if (context == null) {
            Logger2.error("userCenterIpc", name() + " defaultIpcHandle context is null");
            return null;
        }
        ContentProviderClient client = acquireContentProviderClient(context);
        Cursor cursor = null;
        try {
            if (client != null) {
                cursor = client.query(ACCOUNT_URI, queryProjection(), queryAccountCondition(), null, null);
            } else {
                cursor = context.getContentResolver().query(ACCOUNT_URI, queryProjection(), queryAccountCondition(), null, null);
            }
            // The cursor goes to constructByCursor as the query returned it, possibly null, and is
            // closed in finally after it returns.
            return constructByCursor(cursor);
        } catch (Exception e) {
            Logger2.error("userCenterIpc", name() + " defaultIpcHandle err = " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                // A failing cursor close is only logged, so the client below is still freed and
                // the result stands.
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.error("userCenterIpc", name() + " cursor close err = " + e.getMessage());
                }
            }
            if (client != null) {
                // ContentProviderClient.close() exists only from API 24 (N); older releases free
                // the client with release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
    }
}
