package com.platform.account.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.platform.account.deeplink.ui.service.AccountDeepLinkService;
import com.platform.account.init.StartApp;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.webview.ui.AccountLinkInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Deep-link facade: AccountJump.jump dispatches an account:// uri by its path and needLogin flag through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJumpTest {

    private static final String BASE = "account://platform.usercenter.com";
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent jump(String uri) {
        AccountJump.getInstance().jump(caller, Uri.parse(uri));
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void settingPathOpensTheAccountSetting() {
        assertEquals(AccountAppSettingActivity.class.getName(), jump(BASE + "/acSetting").getComponent().getClassName());
    }

    @Test
    public void needLoginWithoutAccountKeepsTheLinkInTheServiceAndOpensLogin() {
        String link = BASE + "/acUserinfo?needLogin=true";
        Intent login = jump(link);
        assertEquals(AccountLoginMainActivity.class.getName(), login.getComponent().getClassName());
        Intent service = shadowOf(caller).getNextStartedService();
        assertEquals(AccountDeepLinkService.class.getName(), service.getComponent().getClassName());
        assertEquals(link, service.getStringExtra("extra_url"));
    }

    @Test
    public void webviewLinkWithoutInterceptOpensTheInnerBrowser() {
        Intent web = jump(BASE + "/acWebview?intercept=0&url=https://example.com/a");
        assertEquals(UcLoadingWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/a", web.getStringExtra("extra_url"));
    }

    @Test
    public void webviewLinkWithInterceptOpensTheLinkInfoPage() {
        Intent web = jump(BASE + "/acWebview?intercept=1&url=https://example.com/b");
        assertEquals(AccountLinkInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/b", web.getStringExtra("extra_key_param"));
    }

    @Test
    public void browserLinkWithoutUrlIsIgnored() {
        assertNull(jump(BASE + "/acBrowser"));
    }

    @Test
    public void browserLinkInfoOpensTheWholeUrl() {
        AcLinkInfoResponse.LinkDetail link = new AcLinkInfoResponse.LinkDetail();
        link.linkType = AccountJump.TYPE_BROWSER;
        link.linkUrl = "https://example.com/p?a=1&b=2";
        AccountJump.getInstance().jumpLinkInfo(caller, link);
        Intent view = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/p?a=1&b=2", view.getDataString());
    }

    @Test
    public void jumpToLogoutOpensTheLogoutPageMarkedAsFromJump() {
        AccountJump.getInstance().jumpToLogout(caller);
        Intent logout = shadowOf(caller).getNextStartedActivity();
        assertEquals(AcLogoutMainActivity.class.getName(), logout.getComponent().getClassName());
        assertEquals("jump", logout.getStringExtra("logout_from"));
    }
}
