/*
 * Checks HostConfigManager2.updateHostConfig and getDomainUrl against the AcNetRequestSpManager
 * store of the Robolectric application. An update stores a region-to-URL map for a host URL and
 * records the user region. getDomainUrl then picks the entry for the current host and the stored
 * region. Each test assigns the package-visible currentHostUrl field by hand before reading the
 * domain.
 */
package com.jalrovik.host.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.platform.account.support.newnet.bean.AcHostUrlConfig;
import com.platform.account.support.newnet.utils.AcNetRequestSpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HostConfigManager2Test {

    private static Map<String, String> items(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void updatedConfigServesDomainForCurrentHostAndRegionAndIsPersisted() {
        Context context = RuntimeEnvironment.getApplication();
        HostConfigManager2 manager = new HostConfigManager2();
        manager.updateHostConfig(context, "https://host-a", "IN",
                items("default", "https://global", "IN", "https://in"));
        manager.currentHostUrl = "https://host-a";
        // Region "IN" has its own entry, so its URL is chosen over the "default" one.
        assertEquals("https://in", manager.getDomainUrl());

        AcNetRequestSpManager sp = AcNetRequestSpManager.getInstance(context);
        assertEquals("IN", sp.getUserRegion());
        // The stored config for the host is parsed back and must equal the map passed in, which
        // shows that the whole map, not just the chosen URL, is persisted.
        assertEquals(items("default", "https://global", "IN", "https://in"),
                AcHostUrlConfig.parseHostConfig(sp.getHostConfig("https://host-a")).hostUrlMap);
    }

    @Test
    public void emptyRegionInUpdateKeepsThePreviousRegion() {
        Context context = RuntimeEnvironment.getApplication();
        HostConfigManager2 manager = new HostConfigManager2();
        manager.updateHostConfig(context, "https://h", "EU", items("default", "https://d", "EU", "https://eu"));
        manager.updateHostConfig(context, "https://h", "", items("default", "https://d2", "EU", "https://eu2"));
        manager.currentHostUrl = "https://h";
        assertEquals("https://eu2", manager.getDomainUrl());
        assertEquals("EU", AcNetRequestSpManager.getInstance(context).getUserRegion());
    }

    @Test
    public void hostWithoutConfigGivesEmptyDomain() {
        // Nothing has been stored for this host in this test, so the domain is an empty string
        // rather than null.
        HostConfigManager2 manager = new HostConfigManager2();
        manager.currentHostUrl = "https://unknown";
        assertEquals("", manager.getDomainUrl());
    }
}
