package com.oblefen.ssdk.desen.replace.masker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oblefen.ssdk.desen.core.SimpleDesensitizer;

import org.junit.Test;

/**
 * Address masking: the administrative levels that the address pattern recognises decide how long
 * a prefix is kept; the rest is covered with '*', one per character.
 */
public class AddressMaskerTest {

    private static final String ADDRESS_PATTERN =
            "(?<province>[^省]+省)?(?<city>[^市]+市)?(?<county>[^区县]+[区县])?"
                    + "(?<town>[^街镇]+(?:街道|镇))?(?<village>[^村]+村)?(?<locate>.*)";

    private static AddressMasker masker() {
        SimpleDesensitizer desensitizer = new SimpleDesensitizer();
        desensitizer.setMatcher(ADDRESS_PATTERN);
        AddressMasker masker = new AddressMasker();
        masker.set(desensitizer);
        return masker;
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    @Test
    public void fiveLevelsKeepProvinceAndCity() {
        // province, city, county, town, detail -> masking starts at the county
        assertEquals("广东省深圳市" + stars(13), masker().replace("广东省深圳市南山区粤海街道科技园路1号"));
    }

    @Test
    public void fiveLevelsWithoutCountyKeepProvinceAndCity() {
        // province, city, town, village, detail -> masking starts at the town
        assertEquals("广东省深圳市" + stars(11), masker().replace("广东省深圳市粤海街道大冲村一巷3号"));
    }

    @Test
    public void cityCountyTownAndDetailKeepTheCity() {
        assertEquals("深圳市" + stars(13), masker().replace("深圳市南山区粤海街道科技园路1号"));
    }

    @Test
    public void allSixLevelsKeepUpToTheCounty() {
        assertEquals("广东省深圳市南山区" + stars(11), masker().replace("广东省深圳市南山区粤海街道大冲村一巷3号"));
    }

    @Test
    public void detailWithoutChineseCountsAsNoLevelAndIsFullyMasked() {
        assertEquals("*****", masker().replace("No. 5"));
    }

    @Test
    public void withoutDesensitizerNothingIsMasked() {
        assertNull(new AddressMasker().replace("深圳市南山区"));
    }
}
