package com.platform.account.sign.refresh.broadcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The package-added receiver, registered as the account content provider registers it: when a game-center build that
 * listens for account broadcasts is installed while someone is signed in, it starts a token refresh for it (seen as
 * the token manager's "refresh_start" event from "package_install"; the server's refresh answer is not served here).
 * An ordinary app, or no one signed in, starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PackageAddedRefreshTokenReceiverTest {

    private final List<String> refreshes = new CopyOnWriteArrayList<>();
    private final StatFilter recorder = map -> {
        if ("refresh_start".equals(map.get("method_id"))) {
            refreshes.add(String.valueOf(map.get("req_source")));
        }
        return map;
    };
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StatisticsTracker.Holder.INSTANCE.filters.add(recorder);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(new PackageAddedRefreshTokenReceiver(), filter, 2);
        // a game-center build whose receiver takes the account's "support login" broadcast
        ComponentName receiver = new ComponentName("com.nearme.gamecenter", "com.nearme.gamecenter.AccountReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver,
                new IntentFilter("com.usercenter.action.receiver.SUPPORT_LOGIN"));
    }

    @After
    public void tearDown() throws InterruptedException {
        StatisticsTracker.Holder.INSTANCE.filters.remove(recorder);
        AcTokenDbManager.deletePrimaryToken("2002");
        AcTokenManager.getInstance().hasPrimaryToken();
        AccountCore.awaitSignedOut();
    }

    private void signIn() {
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("2002", "p-token", "r-ticket", "bo_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev-2", "bo@example.com", "1", "LOGIN", "", "", ""));
        AcTokenManager.getInstance().hasPrimaryToken();
    }

    private void install(String pkg) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && refreshes.isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void gameCenterInstalledWhileSignedInRefreshesTheToken() throws Exception {
        signIn();
        install("com.nearme.gamecenter");
        assertEquals(List.of("package_install"), refreshes);
    }

    @Test
    public void ordinaryAppIsIgnored() throws Exception {
        signIn();
        install("com.example.notes");
        assertTrue(refreshes.isEmpty());
    }

    @Test
    public void nothingIsRefreshedWhenNoOneIsSignedIn() throws Exception {
        install("com.nearme.gamecenter");
        assertTrue(refreshes.isEmpty());
    }
}
