package com.platform.usercenter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.platform.usercenter.account.init.IAccountScanLoginProvider;
import com.jalrovik.app.AppContext;
import com.jalrovik.context.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Scan login (/account_scan/account_scan_login): a scanned account-login link opens the web login page; other links do not. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountScanLoginProviderTest {

    private static final String SCAN = "https://id.example.com/app/scancodeLogin/index.html?nativeType="
            + "account://platform.usercenter.com/accountScanLogin";

    private final Application app = RuntimeEnvironment.getApplication();
    private IAccountScanLoginProvider provider;

    @Before
    public void setUp() {
        AppContext.context = app;
        AppContextHolder.Holder.INSTANCE.context = app;
        // its route's group table is not in the tree, so it is made directly
        provider = new AccountScanLoginProvider();
        provider.init(app);
    }

    @Test
    public void scanLoginLinkOpensTheWebLoginPage() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1000, provider.jumpWebLoginPage(scanner, SCAN));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("account://platform.usercenter.com/acWebext?needLogin=true&&url=" + SCAN, opened.getDataString());
    }

    @Test
    public void linkWithoutTheScanNativeTypeIsRefused() {
        String other = "https://id.example.com/app/scancodeLogin/index.html?nativeType=account://other";
        assertEquals(1001, provider.jumpWebLoginPage(app, other));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nonHttpLinkIsNotAScan() {
        assertFalse(provider.isAccountScan(SCAN.replace("https://", "ftp://")));
    }

    @Test
    public void httpLinkOutsideTheScanPathIsNotAScan() {
        assertFalse(provider.isAccountScan(SCAN.replace("scancodeLogin", "other")));
    }
}
