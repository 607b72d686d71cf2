package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.env.EnvConfig;
import com.jalrovik.gg.ExecutorManager;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * User info page (setting_user_info of nav_setting_guild, opened from the settings page of the old home): it builds
 * its rows from the profile the account server answers, and a sex chosen in the sex dialog is saved on the server and
 * shown in its row, while a birthday the server refuses (a change-limit code) shows the server's message in a tips
 * dialog and leaves the row as it was. The account server is played on localhost:18080 (the address StartApp sets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingUserInfoEntranceFragmentTest {

    /** The account server: the profile (its sex as last saved) and the sex change; other paths answer 404. */
    static final class ProfileServer {
        final List<String> paths = new CopyOnWriteArrayList<>();
        final List<String> bodies = new CopyOnWriteArrayList<>();
        volatile String sex = "0";
        private final HttpServer server;

        ProfileServer() throws Exception {
            EnvConfig.setInstance(new EnvConfig() {
                @Override public int getEnvType() { return 3; }
                @Override public boolean isTestEnv() { return true; }
                @Override public boolean isVerboseLog() { return false; }
            });
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                paths.add(path);
                bodies.add(body);
                String answer = null;
                if (path.endsWith("/api/account/user-info")) {
                    answer = "{\"code\":200,\"success\":true,\"data\":{\"ssoid\":\"1001\",\"accountName\":\"ann_user\","
                            + "\"country\":\"SG\",\"userName\":\"Ann\",\"realName\":\"Ann Lee\",\"birthday\":\"1990-01-02\","
                            + "\"sex\":\"" + sex + "\",\"maskedMobile\":\"138****0000\",\"maskedEmail\":\"a***@example.com\"}}";
                } else if (path.endsWith("/api/v824/update-birthday")) {
                    answer = "{\"code\":200,\"success\":false,\"error\":{\"code\":1012407,"
                            + "\"message\":\"Birthday can be changed once a year\",\"errorData\":{}}}";
                } else if (path.endsWith("/v5.0/update-sex")) {
                    sex = body.contains("\"sex\":\"1\"") ? "1" : sex;
                    answer = "{\"code\":200,\"success\":true,\"data\":\"\"}";
                }
                byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
                exchange.close();
            });
            server.start();
        }

        void stop() {
            server.stop(0);
            EnvConfig.setInstance(null);
        }
    }

    private ProfileServer server;
    private ActivityController<UserSettingGuideActivity> controller;
    private UserSettingGuideActivity activity;

    @Before
    public void openUserInfo() throws Exception {
        forgetProfile(); // a profile that another test stored would come first
        AccountCore.restartRouter();
        AcCtaManager.getInstance().forcePassCta(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        server = new ProfileServer();
        controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup();
        activity = controller.get();
        await(() -> false, 5);
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main))
                .getNavController();
        nav.navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
        await(() -> row(ServiceParseInfo.SEX_ITEM) != null, 200);
        assertEquals(R.id.setting_user_info, nav.getCurrentDestination().getId());
    }

    @After
    public void stopServer() throws InterruptedException {
        // a living host keeps its close receiver registered in the process-wide broadcast manager
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        forgetProfile();
    }

    private static void forgetProfile() throws InterruptedException {
        new LocalUserProfileDataSource(ExecutorManager.getInstance(),
                AccountStorage.getStorage(RuntimeEnvironment.getApplication()).getUserProfileDao()).delete();
        Thread.sleep(200);
    }

    private static void await(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ServiceParseInfo.ServiceParseItem row(int serviceId) {
        RecyclerView list = activity.findViewById(R.id.ac_near_recyclerview);
        if (list == null || !(list.getAdapter() instanceof UserInfoAdapter)) {
            return null;
        }
        for (ServiceParseInfo.ServiceParseItem item : ((UserInfoAdapter) list.getAdapter()).getDatas()) {
            if (item.serviceItem.serviceId == serviceId) {
                return item;
            }
        }
        return null;
    }

    private String detail(int serviceId) {
        ServiceParseInfo.ServiceParseItem item = row(serviceId);
        assertNotNull("row " + serviceId, item);
        return item.serviceItem.serviceDetail;
    }

    @Test
    public void buildsTheRowsFromTheProfile() {
        assertTrue(server.paths.toString(), server.paths.stream().anyMatch(p -> p.endsWith("/api/account/user-info")));
        assertEquals("Ann", detail(ServiceParseInfo.NICK_ITEM));
        // outside CN the real name has its own row and there is no real-name verification row
        assertEquals("Ann Lee", detail(ServiceParseInfo.NAME_ITEM));
        assertNull(row(ServiceParseInfo.VERIFY_ITEM));
        assertEquals(activity.getString(R.string.ac_userinfo_activity_user_profile_usertab_female),
                detail(ServiceParseInfo.SEX_ITEM));
        assertEquals("1990-01-02", detail(ServiceParseInfo.BIRTHDAY_ITEM));
        assertEquals(AccountUtil.rtlString("138****0000"), detail(ServiceParseInfo.MOBILE_ITEM));
        assertEquals("rebindMobile", row(ServiceParseInfo.MOBILE_ITEM).serviceItem.linkInfo.linkDetail.get(0).linkUrl);
        assertEquals(AccountUtil.rtlString("a***@example.com"), detail(ServiceParseInfo.EMAIL_ITEM));
        assertEquals(activity.getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset),
                detail(ServiceParseInfo.EMERGENCY_ITEM));
    }

    @Test
    public void aRefusedBirthdayShowsTheServerMessageAndKeepsTheRow() throws InterruptedException {
        // what the date dialog (SelectDateFragment) posts on save
        new ViewModelProvider(activity).get(SettingUserInfoViewModel.class).postMessage("2000-02-03");
        await(() -> ShadowDialog.getLatestDialog() != null, 200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(server.paths.toString(), dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Birthday can be changed once a year", message.getText().toString());
        assertEquals("1990-01-02", detail(ServiceParseInfo.BIRTHDAY_ITEM));
    }

    @Test
    public void aSexChosenInTheDialogIsSavedAndShown() throws InterruptedException {
        // what the sex dialog (SelectGenderFragment) posts on confirm
        new ViewModelProvider(activity).get(SettingUserInfoViewModel.class)
                .postCode(R.string.ac_userinfo_activity_user_profile_usertab_male);
        String male = activity.getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
        await(() -> server.paths.stream().anyMatch(p -> p.endsWith("/v5.0/update-sex"))
                && male.equals(row(ServiceParseInfo.SEX_ITEM).serviceItem.serviceDetail), 200);

        int sexRequest = -1;
        for (int i = 0; i < server.paths.size(); i++) {
            if (server.paths.get(i).endsWith("/v5.0/update-sex")) {
                sexRequest = i;
            }
        }
        assertTrue(server.paths.toString(), sexRequest >= 0);
        assertTrue(server.bodies.get(sexRequest), server.bodies.get(sexRequest).contains("\"sex\":\"1\""));
        assertEquals(male, detail(ServiceParseInfo.SEX_ITEM));
    }
}
