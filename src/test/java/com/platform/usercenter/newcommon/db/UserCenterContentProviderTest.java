package com.platform.usercenter.newcommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The account data provider other apps read: table queries, the AMS binder call, the package-info call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterContentProviderTest {
    private UserCenterContentProvider provider;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(UserCenterContentProvider.class, "com.platform.usercenter.account.ams.provider");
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
        Bundle answer = provider.call("com.platform.usercenter.account.ams.provider", "BINDER_REQUEST", null, null);
        assertEquals(provider.amsBinder, answer.getBinder("KEY_GET_BINDER"));
    }

    @Test
    public void queryPkgInfoWithoutPackageNameIsRefused() {
        Bundle answer = provider.call("com.oplus.usercenter.querypkg.open", "queryPkgInfo", null, new Bundle());
        assertEquals((int) QueryPkgResultCodes.PACKAGE_NAME_NULL.getFirst(), answer.getInt("resultCode"));
    }
}
