package com.platform.usercenter.account.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.agent.AccountAgentV80100;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** Public account info (/acPublicService/AccountProvider): login state, token and ssoid of the signed-in account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublicAccountProviderImplTest {

    /** The account app's provider, holding one signed-in account. */
    public static class AccountRows extends ContentProvider {
        private static final Map<String, Object> ROW = Map.of("accountName", "ann", "authToken", "TOKEN-2",
                "showUserName", "Ann", "isNeed2Bind", 0, "isNameModified", 0, "ssoid", "SSOID-2", "avatar", "", "country", "CN");

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = ROW.get(projection[i]);
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Where the SDK agent looks for the account provider. */
    private static class Agent extends AccountAgentV80100 {
        String authority() { return ACCOUNT_URI.getAuthority(); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.context = app;
        AppContextHolder.Holder.INSTANCE.context = app;
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void signedInAccountGivesItsLoginTokenAndSsoid() throws Exception {
        ShadowContentResolver.registerProviderInternal(new Agent().authority(),
                Robolectric.buildContentProvider(AccountRows.class).get());
        PublicAccountProviderImpl provider = new PublicAccountProviderImpl();
        assertEquals(true, await(provider.isLogin(app)));
        assertEquals("TOKEN-2", await(provider.getToken(app)));
        assertEquals("SSOID-2", await(provider.getSsoid(app)));
    }

    @Test
    public void withoutAnAccountTheUserIsNotLoggedIn() throws Exception {
        assertEquals(false, await(new PublicAccountProviderImpl().isLogin(app)));
    }
}
