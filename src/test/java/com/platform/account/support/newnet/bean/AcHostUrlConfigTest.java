/*
 * Tests region lookup in AcHostUrlConfig, which holds a map from region keys to host URLs parsed
 * from a JSON object. getHostUrlByRegion matches a region against the keys ignoring case. It does
 * not treat the "default" key as a match, returns the "default" entry as the fallback, and returns
 * null when there is neither. setHostUrlMap adds to the existing map instead of replacing it, and
 * parseMap2Str followed by parseHostConfig gives the map back.
 */
package com.platform.account.support.newnet.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcHostUrlConfigTest {

    @Test
    public void regionMatchesKeyIgnoringCaseAndFallsBackToDefault() {
        // Keys are stored as "IN" in upper case and "eu" in lower case, so both directions of case
        // folding are covered.
        AcHostUrlConfig config = AcHostUrlConfig.parseHostConfig(
                "{\"default\":\"https://global.example.com\",\"IN\":\"https://in.example.com\",\"eu\":\"https://eu.example.com\"}");
        assertEquals("https://in.example.com", config.getHostUrlByRegion("in"));
        assertEquals("https://eu.example.com", config.getHostUrlByRegion("EU"));
        // JP has no key of its own, so the default URL comes back.
        assertEquals("https://global.example.com", config.getHostUrlByRegion("JP"));
        assertEquals("https://global.example.com", config.getDefaultHostUrl());
    }

    @Test
    public void defaultKeyIsNeverChosenAsARegionMatch() {
        AcHostUrlConfig config = AcHostUrlConfig.parseHostConfig("{\"default\":\"https://d\",\"SG\":\"https://sg\"}");
        // "DEFAULT" contains "FA"; it must still be reached only as the fallback.
        assertEquals("https://d", config.getHostUrlByRegion("fa"));
    }

    @Test
    public void noMatchAndNoDefaultGivesNull() {
        AcHostUrlConfig config = AcHostUrlConfig.parseHostConfig("{\"SG\":\"https://sg\"}");
        assertNull(config.getHostUrlByRegion("US"));
        // An empty string parses to a config with no default rather than to null.
        assertNull(AcHostUrlConfig.parseHostConfig("").getDefaultHostUrl());
    }

    @Test
    public void setHostUrlMapMergesWithEarlierEntries() {
        AcHostUrlConfig config = new AcHostUrlConfig();
        Map<String, String> first = new HashMap<>();
        first.put("default", "https://a");
        first.put("US", "https://us");
        config.setHostUrlMap(first);
        Map<String, String> second = new HashMap<>();
        second.put("default", "https://b");
        // The second map overrides only "default", and "US" from the first call stays.
        config.setHostUrlMap(second);
        assertEquals("https://b", config.getDefaultHostUrl());
        assertEquals("https://us", config.getHostUrlByRegion("us"));
        // Serialising the merged map and parsing it back gives an equal map.
        assertEquals(config.hostUrlMap, AcHostUrlConfig.parseHostConfig(AcHostUrlConfig.parseMap2Str(config.hostUrlMap)).hostUrlMap);
    }
}
