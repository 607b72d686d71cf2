package com.heytap.okhttp.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.common.iinterface.HttpDns;
import com.heytap.common.iinterface.IDevice;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.jalrovik.api2.UserAgentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.Version;

/**
 * OkHttp extension: HeyCenterHelper.build makes the HeyCenter for an OkHttp builder from a HeyConfig (no cloud product,
 * no HTTP DNS, so nothing goes to the network; its background work runs inline).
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

    private static HeyConfig.Builder config() {
        return new HeyConfig.Builder().setThreadPool(new Inline());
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
}
