package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.jalrovik.constant.QueryPkgResultCodes;
import com.jalrovik.crypto.XorStrings;
import com.platform.account.init.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The account data provider other apps read, reached through the content resolver as another app reaches it: table
 * queries, the AMS binder call, the package-info call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterContentProviderTest {
    private UserCenterContentProvider provider;

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The provider the manifest declares, as the system hands it to a caller of its authority.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (ContentProviderClient client = resolver.acquireContentProviderClient("com.platform.usercenter.account.ams.provider")) {
            provider = (UserCenterContentProvider) client.getLocalContentProvider();
        }
    }

    private Uri table(String name) {
        // The tables sit under the package tag; this build's tag is blank, so the uri has no authority.
        return Uri.parse("content://" + XorStrings.getPackageTag() + "/" + name);
    }

    @Test
    public void signedOutAccountStatusQueryAnswersAnEmptyStatusCursor() {
        com.platform.account.cta.AcCtaUiManager.getInstance().forcePassCta(provider.getContext());
        Cursor status = provider.query(table("DBAccountStatusEntity"), null, null, null, null);
        assertNotNull(status);
        // Nobody is signed in: the status table answers with its column and no row.
        assertEquals(0, status.getColumnIndexOrThrow("accountStatus"));
        assertEquals(0, status.getCount());
        status.close();
    }

    @Test
    public void unknownTableAnswersNull() {
        assertNull(provider.query(table("NoSuchEntity"), null, null, null, null));
    }

    @Test
    public void binderRequestHandsOutTheAmsBinder() {
        Bundle answer = resolver.call("com.platform.usercenter.account.ams.provider", "BINDER_REQUEST", null, null);
        assertEquals(provider.amsBinder, answer.getBinder("KEY_GET_BINDER"));
    }

    @Test
    public void queryPkgInfoWithoutPackageNameIsRefused() {
        Bundle answer = resolver.call("com.oplus.usercenter.querypkg.open", "queryPkgInfo", null, new Bundle());
        assertEquals((int) QueryPkgResultCodes.PACKAGE_NAME_NULL.getFirst(), answer.getInt("resultCode"));
    }

    private int queryPkgInfo(String packageName) {
        Bundle extras = new Bundle();
        extras.putString("packageName", packageName);
        return resolver.call("com.oplus.usercenter.querypkg.open", "queryPkgInfo", null, extras).getInt("resultCode");
    }

    @Test
    public void queryPkgInfoOfAnInstalledMemberAppIsNotAllowedAndOfAnUnknownPackageNotFound() {
        PackageInfo member = new PackageInfo();
        member.packageName = "com.heytap.member";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(member);
        assertEquals((int) QueryPkgResultCodes.PKG_NOT_ALLOWED.getFirst(), queryPkgInfo("com.heytap.member"));
        assertEquals((int) QueryPkgResultCodes.PKG_NOT_FOUND.getFirst(), queryPkgInfo("com.example.unknown"));
    }

    /** The system's removable-app list, holding one uninstalled app with its label and icon. */
    public static class RemovableAppProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"package_name", "version_code", "version_name", "label", "icon"});
            cursor.addRow(new Object[] {selectionArgs[0], 1L, "1.0", "Member", new byte[] {1, 2, 3}});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void queryPkgInfoOfAMissingMemberAppAnswersItsLabelAndIcon() {
        Robolectric.setupContentProvider(RemovableAppProvider.class, "com.oplus.provider.removableapp");
        Bundle extras = new Bundle();
        extras.putString("packageName", "com.heytap.member");
        Bundle answer = resolver.call("com.oplus.usercenter.querypkg.open", "queryPkgInfo", null, extras);
        assertEquals((int) QueryPkgResultCodes.SUCCESS.getFirst(), answer.getInt("resultCode"));
        assertEquals("Member", answer.getString("recovery_label"));
        assertArrayEquals(new byte[] {1, 2, 3}, answer.getByteArray("recovery_icon"));
    }
}
