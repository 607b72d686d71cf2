package com.platform.usercenter.ui.third;

import static com.platform.usercenter.OldGenerationServer.answer;
import static com.platform.usercenter.OldGenerationServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.OldGenerationServer;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.repository.StorageRepositoryModule;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Third-party row under the login page, from its route: one entry per supported third-party login, named; an account
 * that the third-party page binds and signs in (against a server played on localhost:18141) is stored with its tokens
 * and name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountThirdPartyFragmentTest {

    private HttpServer server;

    @After
    public void signOutAndStopServer() throws InterruptedException {
        if (server != null) {
            // the account storage outlives the test app, so the next test starts signed out
            StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).deleteAccountById("3003");
            AccountCore.awaitSignedOut();
            OldGenerationServer.stop(server);
        }
    }

    @Test
    public void listsTheSupportedThirdPartyLogins() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/third_login/third_fragment").navigation();
        assertTrue(page instanceof AccountThirdPartyFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = page.requireView().findViewById(R.id.account_login_oversea);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_third_name)).getText().toString());
        }
        // what the third-party client supports here (the Chinese apps only when installed), in its order
        assertEquals(Arrays.asList(host.getString(R.string.ac_ui_facebook), host.getString(R.string.ac_ui_google),
                host.getString(R.string.ac_ui_line)), names);
    }

    @Test
    public void aBindAndLoginStoresTheAccountWithItsTokensAndName() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        server = OldGenerationServer.start(exchange -> {
            String data = exchange.getRequestURI().getPath().endsWith("/api/third-party/v8.1/bind-and-login")
                    ? "{\"ssoid\":\"3003\",\"primaryToken\":\"tk-3003\",\"refreshTicket\":\"rt-3003\","
                    + "\"userName\":\"Cai\",\"accountName\":\"cai\",\"deviceId\":\"dev-3003\"}" : "{}";
            answer(exchange, "{\"code\":200,\"success\":true,\"data\":" + data + "}");
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountThirdPartyFragment page = (AccountThirdPartyFragment) ARouter.getInstance()
                .build("/third_login/third_fragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // the third-party page as the login page's observer opens it for an account bound elsewhere: continuing there
        // binds and signs in, and the page ends with the login answer
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, new Intent(host, ThirdActivity.class)
                .putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf").putExtra("processToken", "pt-bind")
                .putExtra("errorData", "{\"userName\":\"Cai\",\"thirdPartyName\":\"Gugle\",\"toBindProcessToken\":\"b\"}"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard's 600 ms
        DialogFragment sheet = (DialogFragment)
                third.getSupportFragmentManager().findFragmentByTag("halfChangeBindDialog");
        sheet.requireDialog().findViewById(R.id.btn_change_bind_next).performClick();
        await(third::isFinishing);
        assertEquals(10000, shadowOf(third).getResultCode());

        page.onActivityResult(10001, shadowOf(third).getResultCode(), shadowOf(third).getResultIntent());
        await(() -> stored("3003") != null);

        AccountInfo account = stored("3003");
        assertEquals("tk-3003", account.getPrimaryToken());
        assertEquals("Cai", account.getUserName());
        assertEquals("cai", account.getAccountName());
    }

    /** The stored account row of the ssoid, read off the main thread as the storage requires. */
    private static AccountInfo stored(String ssoid) {
        List<AccountInfo> rows;
        try {
            rows = java.util.concurrent.CompletableFuture.supplyAsync(() ->
                    StorageRepositoryModule.get(RuntimeEnvironment.getApplication()).syncQueryAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (AccountInfo info : rows) {
            if (ssoid.equals(info.getSsoid())) {
                return info;
            }
        }
        return null;
    }
}
