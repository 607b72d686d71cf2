package com.jalrovik.agent;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.jalrovik.crypto.XorStrings;

/**
 * Reads the signed-in account from the account app's content provider (UserCenterContentProvider,
 * table DBAccountEntity). Each agent version names the columns it asks for, the condition of the
 * query and how a cursor row becomes an {@link IpcAccountEntity}.
 */
public abstract class BaseAccountAgent {

    /** Table of the account provider that serves the account row for the asking package. */
    public static final String ACCOUNT_TABLE = "DBAccountEntity";

    /** Base columns every version asks for: the account name and the token. */
    public static final String[] ACCOUNT_PROJECTION = {"accountName", "authToken"};

    /** The provider's authority is the one it registers its tables under. */
    protected final Uri ACCOUNT_URI = accountUri();

    /**
     * The authority is read once the application context is known; before that no provider can
     * be reached and the uri has no authority, so queries on it fail and find no account.
     */
    private static Uri accountUri() {
        String authority;
        try {
            authority = XorStrings.getPackageTag();
        } catch (RuntimeException e) {
            authority = null;
        }
        return Uri.parse("content://" + (authority == null ? "" : authority) + "/" + ACCOUNT_TABLE);
    }

    public abstract String name();

    public abstract String[] queryProjection();

    public abstract String queryAccountCondition();

    /**
     * @return the account of the cursor's first row; null when the cursor holds no account
     */
    public abstract IpcAccountEntity constructByCursor(Cursor cursor);

    /**
     * Queries the provider for the account that belongs to the caller.
     *
     * @param appId id of the asking app
     * @return the account; null when none is signed in or the provider answers nothing
     */
    public abstract IpcAccountEntity defaultIpcHandle(@NonNull String appId);

    /**
     * A client held for the whole read, so the provider process stays up between queries.
     *
     * @return the client; null when no provider serves the authority or acquiring fails
     */
    protected ContentProviderClient acquireContentProviderClient(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getContentResolver().acquireUnstableContentProviderClient(ACCOUNT_URI);
        } catch (Exception e) {
            return null;
        }
    }
}
