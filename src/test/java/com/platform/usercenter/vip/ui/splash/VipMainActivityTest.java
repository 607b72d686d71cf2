package com.platform.usercenter.vip.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.ui.splash.fragment.VipSplashDefaultFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Member app main (route /vip/vipMain), with the member server on the address StartApp sets answering the tab list:
 * past the consent the page attaches its home view on the main thread, the config refresh reaches it as loading, and
 * the splash starts (it asks for its poster) and, signed out, waits for sign-in instead of opening the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipMainActivityTest {

    private static final String TABS = "{\"code\":200,\"success\":true,\"data\":{\"tabList\":["
            + "{\"tabId\":\"home\",\"tabName\":\"Home\",\"pageType\":\"HOME\"},"
            + "{\"tabId\":\"mine\",\"tabName\":\"Me\",\"pageType\":\"MINE\"}]}}";

    private final List<String> paths = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serveTabList() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            byte[] bytes = (path.endsWith("/tab/list") ? TABS : "{\"code\":404,\"success\":false}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @Test
    public void routeOpensTheMainPageWhoseSplashStartsAndWaitsForSignIn() throws Exception {
        serveTabList();
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        ARouter.getInstance().build("/vip/provider").navigation();
        ARouter.getInstance().build("/vip/vipMain").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route starts the main page", intent);
        assertEquals(VipMainActivity.class.getName(), intent.getComponent().getClassName());

        VipMainActivity activity = Robolectric.buildActivity(VipMainActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !paths.toString().contains("/poster/poster-info"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the tab list is asked for: " + paths, paths.toString().contains("/tab/list"));
        assertTrue("the splash starts and asks for its poster: " + paths, paths.toString().contains("/poster/poster-info"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull("signed out, no hand-off to the main tabs",
                activity.getSupportFragmentManager().findFragmentByTag("VipMainFragment"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipSplashDefaultFragment") instanceof VipSplashDefaultFragment);
        assertFalse(activity.isFinishing());
    }
}
