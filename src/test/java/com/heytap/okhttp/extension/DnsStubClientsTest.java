package com.heytap.okhttp.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.common.bean.DnsType;
import com.jalrovik.env.EnvConfig;
import com.platform.account.init.StartApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The clients of both network modules, as the app builds them, resolve through DnsStub: a host outside the HTTP DNS
 * white list is answered by the local resolver, and a request to this machine goes through (in the development
 * environment, type 3, whose requests go over plain http).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DnsStubClientsTest {

    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/";
        EnvConfig.setInstance(new EnvConfig() {
            @Override public int getEnvType() { return 3; }
            @Override public boolean isTestEnv() { return true; }
            @Override public boolean isVerboseLog() { return false; }
        });
    }

    @After
    public void tearDown() {
        EnvConfig.setInstance(null);
        server.stop(0);
    }

    private void resolvesLocallyAndReachesThisMachine(OkHttpClient client) throws Exception {
        DnsStub dns = (DnsStub) client.dns();
        List<InetAddress> addresses = dns.lookup("localhost");
        assertTrue(addresses.get(0).isLoopbackAddress());
        assertEquals(DnsType.TYPE_LOCAL.value(), dns.getDnsType());
        try (Response response = client.newCall(new Request.Builder().url(url + "ping").build()).execute()) {
            assertEquals(204, response.code());
        }
    }

    @Test
    public void networkClientResolvesThroughDnsStub() throws Exception {
        resolvesLocallyAndReachesThisMachine(com.platform.usercenter.account.net.UCNetworkManager
                .getNetworkBuilder(url).build().getOkHttpClient());
    }

    @Test
    public void networkModuleResolvesThroughDnsStub() throws Exception {
        resolvesLocallyAndReachesThisMachine(com.platform.account.support.net.UCNetworkManager.getInstance()
                .getNetworkBuilder(url).build().provideOkHttpClient());
    }
}
