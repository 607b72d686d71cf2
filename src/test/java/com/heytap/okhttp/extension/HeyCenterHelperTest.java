package com.heytap.okhttp.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.heytap.common.LogLevel;
import com.heytap.common.iinterface.HttpDns;
import com.heytap.common.iinterface.IDevice;
import com.heytap.env.TestEnv;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.standin.CloudConfigServerStandIn;
import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.jalrovik.api2.UserAgentProvider;
import com.jalrovik.ipv6.IPv6Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.Version;

/**
 * OkHttp extension: HeyCenterHelper.build makes the HeyCenter for an OkHttp builder from a HeyConfig (no cloud product,
 * no HTTP DNS, so nothing goes to the network; its background work runs inline). With OKHttpProtocol's cloud product
 * in the test env, its tangram config controller fetches from the config server stand-in at the test config URL.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HeyCenterHelperTest {

    private static final class Inline extends AbstractExecutorService {
        @Override public void execute(Runnable command) { command.run(); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    /** Holds background work back, so nothing asks the HTTP DNS servers. */
    private static final class Held extends AbstractExecutorService {
        final List<Runnable> queued = new ArrayList<>();
        @Override public void execute(Runnable command) { queued.add(command); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    private CloudConfigServerStandIn server;

    private static HeyConfig.Builder config() {
        return new HeyConfig.Builder().setThreadPool(new Inline());
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            TestEnv.setCloudConfigUrl(null);
            TestEnv.setCloudConfigSignatureKey(null);
        }
    }

    @Test
    public void buildRegistersTheDeviceAndTheConfiguredUserAgent() {
        Application app = RuntimeEnvironment.getApplication();
        HeyCenter center = HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(),
                config().setDefUserAgent("t3-agent/1.0").build(app));
        assertNotNull(center.getComponent(IDevice.class));
        assertEquals("t3-agent/1.0", center.getComponent(UserAgentProvider.class).getUserAgent());
        assertNull("HTTP DNS is off", center.getComponent(HttpDns.class));
    }

    @Test
    public void withoutUserAgentTheOkHttpVersionIsUsed() {
        HeyCenter center = HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(),
                config().build(RuntimeEnvironment.getApplication()));
        assertEquals(Version.userAgent(), center.getComponent(UserAgentProvider.class).getUserAgent());
    }

    @Test
    public void ipv6OnWithoutCloudProductStillBuilds() {
        HeyCenter center = HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(),
                config().setIPv6Config(new IPv6Config(true)).build(RuntimeEnvironment.getApplication()));
        assertEquals(Version.userAgent(), center.getComponent(UserAgentProvider.class).getUserAgent());
    }

    @Test
    public void withoutConfigThereIsNoCenter() {
        assertNull(HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(), null));
    }

    @Test
    public void withHttpDnsOnAHostOutsideItsListIsResolvedLocally() throws Exception {
        HeyCenter center = HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(), new HeyConfig.Builder()
                .setThreadPool(new Held()).setHttpDnsConfig(new HttpDnsConfig(true)).build(RuntimeEnvironment.getApplication()));
        assertNotNull(center.getComponent(HttpDns.class));
        List<InetAddress> addresses = new DnsStub(center, Dns.SYSTEM).lookup("localhost");
        assertTrue(addresses.get(0).isLoopbackAddress());
    }

    @Test
    public void okHttpProtocolsCloudConfigFetchesFileConfigsFromTheTestConfigUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new CloudConfigServerStandIn();
        TestEnv.setCloudConfigUrl(server.url());
        TestEnv.setCloudConfigSignatureKey(server.publicKeyHex());
        server.put("62099", "t8_tangram_a", "gamma".getBytes(StandardCharsets.UTF_8));
        server.put("62099", "t8_tangram_b", "delta".getBytes(StandardCharsets.UTF_8));
        // The settings OKHttpProtocol (inland, debug) passes, test env, for a product of its own: the app's product
        // (62088) has a release controller already when an earlier test started the app in this process.
        HeyCenterHelper.INSTANCE.build(new OkHttpClient.Builder(), config().setRegionAndVersion("CN", "1.0")
                .setEnv(ApiEnv.TEST).setLogLevel(LogLevel.LEVEL_VERBOSE).setCloudConfig(62099L, AreaCode.CN)
                .build(app));
        // The builder hands back the live controller of that product and build info: the one HeyCenterHelper made.
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("62099")
                .setBuildInfo(new ApkBuildInfo("", "", "CN")).build(app);
        assertEquals(Env.TEST, ctrl.getApiEnv());

        for (String[] config : new String[][] {{"t8_tangram_a", "gamma"}, {"t8_tangram_b", "delta"}}) {
            BlockingQueue<File> files = new LinkedBlockingQueue<>();
            ctrl.fileService().observeFile(config[0]).subscribe(file -> {
                files.add(file);
                return Unit.INSTANCE;
            });
            File file = null;
            for (long end = System.currentTimeMillis() + 10_000; (file == null || !file.exists())
                    && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                file = files.poll(100, TimeUnit.MILLISECONDS);
            }
            assertNotNull(config[0] + " fetched", file);
            assertEquals(config[1], new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(server.requests.containsAll(Arrays.asList("62099 checkUpdate", "62099 file t8_tangram_a",
                "62099 file t8_tangram_b")));
    }
}
