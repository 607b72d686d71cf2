package com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.common.iinterface.IDevice;
import com.heytap.common.manager.DeviceInfo;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.jalrovik.config5.HttpDnsServerConfig;
import com.jalrovik.dispatch2.AllnetDnsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * HTTP DNS core as HeyCenterHelper builds it (HTTP DNS on, all-net off). Its background work is held back (an executor
 * that only queues) and the white list counts as pulled, so nothing asks the HTTP DNS servers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpDnsCoreTest {

    private static final class Held extends AbstractExecutorService {
        final List<Runnable> queued = new ArrayList<>();
        @Override public void execute(Runnable command) { queued.add(command); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    private HttpDnsCore core;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(LogLevel.LEVEL_VERBOSE, "");
        HeyCenter center = new HeyCenter(app, logger);
        center.regComponent(IDevice.class, new DeviceInfo(app, logger, "", false));
        SharedPreferences prefs = app.getSharedPreferences("t3_httpdns", 0);
        prefs.edit().putLong("dn_list_pull_time", System.currentTimeMillis()).commit();
        core = new HttpDnsCore(center, new HttpDnsServerConfig(ApiEnv.RELEASE, "CN"), new HttpDnsConfig(true),
                new AllnetDnsConfig(false, "", "", ""), HttpDnsDao.Provider.INSTANCE.getInstance(app, logger, "", ""),
                prefs, null, new Held());
    }

    @Test
    public void savedUnitSetIsAnsweredForItsHost() {
        assertTrue(core.saveDnUnitSet("api.example.com", "unit-7", System.currentTimeMillis() + 60_000L, null, false));
        assertEquals("unit-7", core.getDnUnitSet("api.example.com"));
    }

    @Test
    public void whiteListedHostGoesThroughHttpDnsAndOthersDoNot() {
        core.saveWhiteList("white.example.com");
        assertTrue(core.inWhiteList("white.example.com"));
        assertEquals(1, core.getMaxRetryTime("white.example.com"));
        assertFalse(core.inWhiteList("other.example.com"));
        assertEquals(0, core.getMaxRetryTime("other.example.com"));
    }
}
