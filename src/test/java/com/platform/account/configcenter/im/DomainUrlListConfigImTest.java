package com.platform.account.configcenter.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.jalrovik.module.AccountModule;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.tasks.TaskRunnable;
import com.platform.account.init.StartApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;

/**
 * The domain whitelist update, as the config manager and the init's config task run it, against a config server on this
 * machine (StartApp's server address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DomainUrlListConfigImTest {

    private HttpServer server;
    private volatile String deeplinkPkg = "com.caller.app";

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aListTheServerLeavesOutDoesNotStopTheOthersBeingSaved() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/config/jump-configurations", exchange -> {
            byte[] reply = ("{\"code\":0,\"success\":true,\"data\":{\"version\":2,\"DomainConfig\":"
                    + "{\"dplinkWhitePkg\":[\"" + deeplinkPkg + "\"],\"scanDomain\":[\"scan.example.com\"]}}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Earlier calls of the run with no server up must not leave the client's circuit breaker open.
        ReflectionHelpers.setField(AcNetClient.getInstance(), "consecutiveFailures", 0);

        DomainUrlListConfigIm config = new DomainUrlListConfigIm();
        new TaskRunnable(17, AccountModule.Holder.INSTANCE).run();
        assertEquals(Collections.singleton("com.caller.app"), config.getDomainUrlSet("key_deeplink_pkg_whitelist", new HashSet<>()));
        assertEquals(Collections.singleton("scan.example.com"), config.getDomainUrlSet("CONFIG_JS_DOMAIN_SCAN_WHITELIST", new HashSet<>()));

        deeplinkPkg = "com.other.app";
        assertTrue(config.updateConfig().isSuccess());
        assertEquals(Collections.singleton("com.other.app"), config.getDomainUrlSet("key_deeplink_pkg_whitelist", new HashSet<>()));
    }
}
