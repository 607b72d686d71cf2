package com.platform.usercenter.account.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Scan-login API: the facade finds the provider at /account_scan/account_scan_login through the router of the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountScanLoginApiTest {

    private static final String SCAN = "https://id.example.com/app/scancodeLogin/index.html?nativeType="
            + "account://platform.usercenter.com/accountScanLogin";

    @Test
    public void scannedLoginLinkIsRoutedToTheProviderWhichOpensTheWebLogin() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AccountScanLoginApi.isAccountScan(SCAN));
        assertEquals(1000, AccountScanLoginApi.jumpWebLoginPage(scanner, SCAN));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("account://platform.usercenter.com/acWebext?needLogin=true&&url=" + SCAN, opened.getDataString());
    }
}
