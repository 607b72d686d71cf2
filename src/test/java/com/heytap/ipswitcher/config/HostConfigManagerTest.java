package com.heytap.ipswitcher.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.httpdns.dnsList.DnsIndex;
import com.heytap.ipswitcher.StrategyInterceptor;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.jalrovik.cloudloader.CloudConfigLoader;
import com.jalrovik.dispatch3.AppTraceConfig;
import com.jalrovik.httpext.ConfigInfoParser;
import com.jalrovik.ipv6.IPv6Config;
import com.jalrovik.dns2.Chain;
import com.jalrovik.dns2.Interceptor;
import com.jalrovik.dnsmodel.InterceptorResult;
import com.jalrovik.dnsmodel.RequestContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.httpdns.IpInfo;

/**
 * IPv4/IPv6 strategy per host: the loader's HostConfigManager holds each host's strategy (as the cloud config
 * store fills it) and StrategyInterceptor filters the addresses the next DNS step resolved for that host.
 * The next step is a local resolver answering fixed literal addresses; the config controller is offline.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HostConfigManagerTest {

    private CloudConfigLoader loader;

    private InterceptorResult lookup(String host, String strategy) throws Exception {
        return lookup(host, strategy, "2001:db8::1", "192.0.2.1");
    }

    private InterceptorResult lookup(String host, String strategy, String... answer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The controller as com.jalrovik.httpext.HeyCenterHelper builds it (offline): the IPv6 host config is a default config.
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("t3_ipswitch")
                .defaultConfigs(new ConfigInfoParser(new IPv6Config(true, "t3_ipv6"), new AppTraceConfig()),
                        com.jalrovik.hostservice.HostService.class)
                .networkCallback(() -> false).build(app);
        loader = new CloudConfigLoader();
        loader.load(ctrl, new HeyCenter(app, new Logger(LogLevel.LEVEL_VERBOSE, "")), "t3_ipswitch");
        if (strategy != null) loader.getHostConfigManager().getStrategies().put(host, strategy);
        Interceptor resolver = chain -> {
            IpInfo info = new IpInfo();
            info.setHost(host);
            CopyOnWriteArrayList<InetAddress> resolved = new CopyOnWriteArrayList<>();
            for (String ip : answer) resolved.add(InetAddress.getByName(ip));
            info.setInetAddressList(resolved);
            return new InterceptorResult(chain.getRequest(), null, null, new ArrayList<>(Arrays.asList(info)));
        };
        StrategyInterceptor strategies = new StrategyInterceptor(loader, null);
        RequestContext request = new RequestContext(new DnsIndex(host, null, null, null, null));
        return new Chain(Arrays.asList(strategies, resolver), 0, request).proceed(request);
    }

    private static List<String> addresses(InterceptorResult result) {
        List<String> out = new ArrayList<>();
        for (IpInfo info : result.ipInfos()) for (InetAddress a : info.getInetAddressList()) out.add(a.getHostAddress());
        return out;
    }

    @Test
    public void ipv6OnlyHostKeepsOnlyItsIpv6Address() throws Exception {
        InterceptorResult result = lookup("v6.example", "ipv6_only");
        assertEquals(Arrays.asList("2001:db8:0:0:0:0:0:1"), addresses(result));
        assertEquals("2001:db8:0:0:0:0:0:1", result.ipInfos().get(0).getInetAddress().getHostAddress());
        assertEquals(100, result.getErrorCode());
    }

    @Test
    public void ipv4FirstHostPutsTheIpv4AddressAhead() throws Exception {
        assertEquals(Arrays.asList("192.0.2.1", "2001:db8:0:0:0:0:0:1"), addresses(lookup("v4f.example", "ipv4_first")));
    }

    @Test
    public void hostWithoutStrategyKeepsBothInResolvedOrder() throws Exception {
        InterceptorResult result = lookup("plain.example", null);
        assertEquals(Arrays.asList("2001:db8:0:0:0:0:0:1", "192.0.2.1"), addresses(result));
        assertEquals(100, result.getErrorCode());
    }

    @Test
    public void emptyStrategyIsReportedAsUnknown() throws Exception {
        InterceptorResult result = lookup("odd.example", "");
        assertEquals(2, addresses(result).size());
        assertEquals(120, result.getErrorCode());
    }

    @Test
    public void strategyLeavingNoAddressAnswersNothingUsable() throws Exception {
        InterceptorResult result = lookup("v4only.example", "ipv4_only", "2001:db8::1", "::1");
        assertTrue(result.ipInfos().isEmpty());
        assertEquals(120, result.getErrorCode());
    }
}
