/*
 * Drives DesenManager end to end, through its list and batch entry points, with one registered
 * phone desensitiser. The tests check how values are cleaned, matched to their type, masked and
 * limited. Each test builds a fresh manager and config, so no state carries from one test to the
 * next.
 */
package com.oblefen.ssdk.desen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.DesenData;
import com.oblefen.ssdk.desen.entity.SenDataConfig;
import com.oblefen.ssdk.desen.entity.Strategy;
import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.replace.masker.CommonMasker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Desensitising through DesenManager: type validation, fallbacks, prefixes and limits. */
public class DesenManagerTest {

    /**
     * Registers a single desensitiser under the Phone name. It accepts only 11-digit values
     * starting with 1 and masks them keeping 3 characters on the left and 4 on the right. No other
     * type has an entry in the cache, so the remaining tests go through the common-text path.
     */
    private static DesenManager manager() {
        CommonMasker phoneMasker = new CommonMasker();
        phoneMasker.setTotalLeftRetain(3);
        phoneMasker.setTotalRightRetain(4);
        Map<String, Replace> replaceMap = new HashMap<>();
        replaceMap.put(ReplaceMethodEnum.Mask.name(), phoneMasker);
        SimpleDesensitizer phone = new SimpleDesensitizer();
        phone.setMatcher("^1\\d{10}$");
        phone.setReplaceMap(replaceMap);
        Map<String, SimpleDesensitizer> cache = new HashMap<>();
        cache.put(SensitiveTypeEnum.Phone.name(), phone);
        return new DesenManager(cache, new Strategy());
    }

    /**
     * Copies the values into an ArrayList so the manager receives a resizable list, not the
     * fixed-size view that Arrays.asList returns.
     */
    private static SenDataConfig config(SensitiveTypeEnum type, String... values) {
        SenDataConfig config = new SenDataConfig();
        config.setSenDataType(type);
        config.setSenData(new ArrayList<>(Arrays.asList(values)));
        return config;
    }

    @Test
    public void textIsMaskedAfterTheFirstFourCharactersAndEmptyEntriesAreSkipped() {
        // The value is trimmed to 7 characters; the first 4 are kept and the remaining 3 become
        // '*'. The null and empty entries produce no output at all, not empty strings.
        List<String> out = manager().dataDesensitive(config(null, " abcdefg ", null, ""));
        assertEquals(Collections.singletonList("abcd***"), out);
    }

    @Test
    public void phoneCountryPrefixIsCutBeforeMaskingAndPutBack() {
        // '+86' is split off, and the remaining 13812345678 matches the phone pattern. It is
        // masked as 138 plus four '*' plus 5678, and the prefix is then rejoined in front.
        List<String> out = manager().dataDesensitive(config(SensitiveTypeEnum.Phone, "+8613812345678"));
        assertEquals(Collections.singletonList("+86138****5678"), out);
    }

    @Test
    public void valueNotMatchingItsTypeIsMaskedAsCommonText() {
        // 'abcdefg' fails the phone pattern, so it gets the same result a plain text value gets.
        List<String> out = manager().dataDesensitive(config(SensitiveTypeEnum.Phone, "abcdefg"));
        assertEquals(Collections.singletonList("abcd***"), out);
    }

    @Test
    public void rangeShorterThanFiveCharactersIsWidenedToTheDefaultMask() {
        // Positions 3 to 6 cover only 4 characters, fewer than 5, so the requested range is
        // ignored. The 10-character value then gets the default mask: 4 characters kept, 6 masked.
        SenDataConfig config = config(SensitiveTypeEnum.CommonText, "abcdefghij");
        config.setStartOffset(3);
        config.setEndOffset(6);
        assertEquals(Collections.singletonList("abcd******"), manager().dataDesensitive(config));
    }

    @Test(expected = DesensitizeException.class)
    public void fictionIsRefusedForCommonText() {
        SenDataConfig config = config(SensitiveTypeEnum.CommonText, "abcdefg");
        config.setReplaceMethodEnum(ReplaceMethodEnum.Fiction);
        manager().dataDesensitive(config);
    }

    @Test(expected = DesensitizeException.class)
    public void moreThanThousandValuesAreRejected() {
        // 1001 is one over the limit of 1000 values per config. The values themselves are short
        // and ordinary, so only the count causes the exception.
        String[] values = new String[1001];
        Arrays.fill(values, "abc");
        manager().dataDesensitive(config(SensitiveTypeEnum.CommonText, values));
    }

    @Test
    public void batchLeavesOutConfigsWithoutValuesAndDefaultsTheMethodToMask() {
        // The cast makes the varargs array hold one null element instead of being a null array.
        // That config ends up with no usable value and is left out of the result.
        List<SenDataConfig> batch = Arrays.asList(config(null, "abcdefg"), config(null, (String) null));
        List<DesenData> out = manager().dataDesensitive(batch);
        assertEquals(1, out.size());
        // Neither config sets a replace method, yet the result reports Mask. A null input type
        // stays null and is not filled in.
        assertEquals(ReplaceMethodEnum.Mask, out.get(0).getReplaceMethodEnum());
        assertNull(out.get(0).getSenDataType());
        assertEquals(Collections.singletonList("abcd***"), out.get(0).getDenSenData());
    }
}
