package com.heytap.usercenter.accountsdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/** Compat agent 4.2.0: reads the signed-in account from the account app's provider with its projection and condition. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountAgentV420Test {

    /** The account app's provider as the test plays it: the row it holds, the condition it was asked with. */
    public static class AccountRows extends ContentProvider {
        static Map<String, Object> row;
        static String selection;
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            selection = sel;
            MatrixCursor cursor = new MatrixCursor(projection);
            if (row != null) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static class Agent extends AccountAgentV420 {
        String authority() { return ACCOUNT_URI.getAuthority(); }
    }

    @Before
    public void provider() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        AppContextHolder.Holder.INSTANCE.context = app;
        ShadowContentResolver.registerProviderInternal(new Agent().authority(),
                Robolectric.buildContentProvider(AccountRows.class).get());
    }

    @Test
    public void signedInAccountIsReadWithItsProfileFlags() {
        AccountRows.row = new HashMap<>(Map.of("accountName", "ann", "authToken", "TOKEN-4", "showUserName", "Ann",
                "isNeed2Bind", 1, "isNameModified", 0, "ssoid", "SSO-4"));
        IpcAccountEntity entity = new AccountAgentV420().defaultIpcHandle("com.caller");
        assertEquals("(accountName is not null) AND (authToken is not null)", AccountRows.selection);
        assertEquals("ann", entity.accountName);
        assertEquals("TOKEN-4", entity.authToken);
        assertEquals("Ann", entity.showUserName);
        assertTrue(entity.isNeed2Bind);
        assertFalse(entity.isNameModified);
        assertEquals("SSO-4", entity.ssoid);
    }

    @Test
    public void noAccountRowMeansNoAccount() {
        AccountRows.row = null;
        assertNull(new AccountAgentV420().defaultIpcHandle("com.caller"));
    }
}
