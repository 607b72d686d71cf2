package com.platform.usercenter.dialog;

import static com.platform.usercenter.OldGenerationServer.answer;
import static com.platform.usercenter.OldGenerationServer.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.jalrovik.gg.ExecutorManager;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.OldGenerationServer;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.ui.UserSettingGuideActivity;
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

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The name and nickname dialogs of the old user info page (its name rows open them through nav_setting_guild): each
 * opens, shows the name of the profile, and its save sends the typed name to the account server, played on
 * localhost:18141.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModifyNameDialogsTest {

    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<UserSettingGuideActivity> controller;
    private UserSettingGuideActivity activity;

    @Before
    public void openUserInfo() throws Exception {
        forgetProfile();
        AccountCore.restartRouter();
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        server = OldGenerationServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = path.endsWith("/api/account/user-info")
                    ? "{\"code\":200,\"success\":true,\"data\":{\"ssoid\":\"1001\",\"accountName\":\"ann_user\","
                    + "\"country\":\"SG\",\"userName\":\"Ann\",\"firstName\":\"Ann\",\"lastName\":\"Lee\","
                    + "\"realName\":\"Ann Lee\"}}"
                    : "{\"code\":200,\"success\":true,\"data\":{}}";
            answer(exchange, answer);
        });

        controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup();
        activity = controller.get();
        await(() -> false, 5);
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_main))
                .getNavController();
        nav.navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
        await(() -> rowPosition(ServiceParseInfo.NAME_ITEM) >= 0, 200);
    }

    @After
    public void stopServer() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        OldGenerationServer.stop(server);
        forgetProfile();
    }

    private static void forgetProfile() throws InterruptedException {
        new LocalUserProfileDataSource(ExecutorManager.getInstance(),
                AccountStorage.getStorage(RuntimeEnvironment.getApplication()).getUserProfileDao()).delete();
        Thread.sleep(200);
    }

    private int rowPosition(int serviceId) {
        RecyclerView list = activity.findViewById(R.id.ac_near_recyclerview);
        if (list == null || !(list.getAdapter() instanceof UserInfoAdapter)) {
            return -1;
        }
        List<ServiceParseInfo.ServiceParseItem> rows = ((UserInfoAdapter) list.getAdapter()).getDatas();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).serviceItem.serviceId == serviceId) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row, as the user does, and returns the dialog it opens once the profile fills its input. */
    private AlertDialog openDialog(int serviceId, int inputId) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.ac_near_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000); // the rows the screen shows
        list.findViewHolderForAdapterPosition(rowPosition(serviceId)).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog()
                .<NearInputView>findViewById(inputId).getEditText().length() > 0, 200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String awaitRequest(String pathEnd) throws InterruptedException {
        await(() -> requests.stream().anyMatch(r -> r.split(" ")[0].endsWith(pathEnd)), 200);
        return requests.stream().filter(r -> r.split(" ")[0].endsWith(pathEnd)).findFirst()
                .orElseThrow(() -> new AssertionError(requests.toString()));
    }

    @Test
    public void theNameDialogSendsTheTypedName() throws InterruptedException {
        AlertDialog dialog = openDialog(ServiceParseInfo.NAME_ITEM, R.id.input_first);
        ((NearInputView) dialog.findViewById(R.id.input_first)).getEditText().setText("Bea");
        ((NearInputView) dialog.findViewById(R.id.input_last)).getEditText().setText("Tan");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String request = awaitRequest("/account/modify-realname");
        assertTrue(request, request.contains("\"firstName\":\"Bea\"") && request.contains("\"lastName\":\"Tan\""));
    }

    @Test
    public void theNicknameDialogSendsTheTypedName() throws InterruptedException {
        AlertDialog dialog = openDialog(ServiceParseInfo.NICK_ITEM, R.id.ac_nx_input);
        ((NearInputView) dialog.findViewById(R.id.ac_nx_input)).getEditText().setText("Bea");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String request = awaitRequest("/v5.0/update-user-name");
        assertTrue(request, request.contains("\"userName\":\"Bea\""));
    }
}
