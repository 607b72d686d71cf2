package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.sun.net.httpserver.HttpServer;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings entry page of the old account home (start destination of nav_setting_guild in UserSettingGuideActivity):
 * its toolbar shows the scan item and, with no diff-account provider, hides the settings item; the scan item opens the
 * capture screen once the page has switched to the signed-in account, and asks for sign-in before that; a "dl_name"
 * extra jumps straight to a child page; a logout request opens the logout page with the loaded profile; the back arrow
 * closes the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingFragmentTest {

    private Application app;
    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void passConsent() {
        app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(app);
        // The page starts its video player without a source; a device reports that as a player error.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void signOut() throws InterruptedException {
        if (server != null) {
            server.stop(0);
            EnvConfig.setInstance(null);
        }
        AcTokenDbManager.deletePrimaryToken("1001");
        AccountCore.awaitSignedOut();
    }

    private void signIn() throws InterruptedException {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev 1/a", "ann@example.com", "1", "LOGIN", "", "", ""));
        String pkg = app.getPackageName();
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("1001", pkg,
                AppInfoUtil2.getPackageSign(pkg, app), "s-token", "", "")));
        IAccountCoreProvider core = (IAccountCoreProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/account_core/account_base_main").navigation();
        for (int i = 0; i < 200 && !core.checkHasAccount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(core.checkHasAccount());
    }

    /** The account server on the address StartApp sets: it answers the user-info query with Ann's profile. */
    private void serveProfile() throws Exception {
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String body = path.endsWith("/api/account/user-info")
                    ? "{\"code\":200,\"success\":true,\"data\":{\"ssoid\":\"1001\",\"accountName\":\"ann_user\","
                    + "\"country\":\"CN\",\"maskedMobile\":\"138****0000\",\"maskedEmail\":\"a**@example.com\"}}"
                    : "{\"code\":404,\"success\":false}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private UserSettingGuideActivity open(Intent intent) throws InterruptedException {
        UserSettingGuideActivity activity = Robolectric.buildActivity(UserSettingGuideActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private NavController nav(UserSettingGuideActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main)).getNavController();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signedInToolbarShowsScanWhichOpensTheCaptureScreen() throws InterruptedException {
        signIn();
        UserSettingGuideActivity activity = open(new Intent(app, UserSettingGuideActivity.class));
        assertEquals(R.id.fragment_setting_guild, nav(activity).getCurrentDestination().getId());

        NearToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.heytap_id_space), toolbar.getTitle().toString());
        Menu menu = toolbar.getMenu();
        assertTrue("scan item", menu.findItem(R.id.scanner).isVisible());
        assertFalse("settings item needs the diff-account provider", menu.findItem(R.id.setting).isVisible());
        shadowOf(app).clearNextStartedActivities();

        menu.performIdentifierAction(R.id.scanner, 0);
        idle();

        Intent capture = shadowOf(app).getNextStartedActivity();
        assertNotNull("the capture screen is opened", capture);
        assertEquals("com.usercenter.action.activity.CAPTURE", capture.getAction());
    }

    @Test
    public void scanBeforeTheSwitchAsksForSignIn() throws InterruptedException {
        UserSettingGuideActivity activity = open(new Intent(app, UserSettingGuideActivity.class));
        shadowOf(app).clearNextStartedActivities();
        NearToolbar toolbar = activity.findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.scanner, 0);
        idle();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull("sign-in is asked for instead of the capture screen", login);
        assertEquals(UserCenterMulChooseLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void deepLinkNameOpensLoginSecurity() throws InterruptedException {
        signIn();
        UserSettingGuideActivity activity = open(new Intent(app, UserSettingGuideActivity.class)
                .putExtra("dl_name", "/user_info/login_security"));

        assertEquals(R.id.fragment_login_security, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void backArrowClosesTheHome() throws InterruptedException {
        signIn();
        UserSettingGuideActivity activity = open(new Intent(app, UserSettingGuideActivity.class));
        NearToolbar toolbar = activity.findViewById(R.id.toolbar);

        View up = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = toolbar.getChildAt(i);
            }
        }
        assertNotNull("the back arrow", up);
        up.performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutRequestOpensTheLogoutPageWithTheLoadedProfile() throws Exception {
        serveProfile();
        signIn();
        UserSettingGuideActivity activity = open(new Intent(app, UserSettingGuideActivity.class));
        for (int i = 0; i < 100 && !paths.toString().contains("/api/account/user-info"); i++) {
            idle();
        }
        idle();
        shadowOf(app).clearNextStartedActivities();

        // The security centre's logout tap signals the settings page through the shared view model.
        new ViewModelProvider(activity).get(SettingGuildViewModel.class).flagLiveData.setValue(true);
        idle();

        ShadowActivity.IntentForResult logout = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(paths.toString(), logout);
        assertEquals(CloudLogoutActivity.class.getName(), logout.intent.getComponent().getClassName());
        assertEquals(1280, logout.requestCode);
        logout.intent.setExtrasClassLoader(LogoutUserInfoBean.class.getClassLoader());
        LogoutUserInfoBean bean = logout.intent.getParcelableExtra("user_info_data");
        assertEquals("ann_user", bean.accountName);
        assertEquals("138****0000", bean.mobile);
        assertEquals("CN", bean.country);
    }
}
