/*
 * Checks RegexPropertiesConfigLoader against the regex.properties on the test classpath. The
 * loader reports itself initialised once constructed, and the Phone label maps to a single
 * pattern. The unknown label QQ gives null from getRegexRule, and getConfigObject throws
 * DataRecognizedException when given a RecognizedConfig for it.
 */
package com.oblefen.ssdk.config;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;

import org.junit.Test;

/** Loading regex rules per sensitive label from the shipped regex.properties. */
public class RegexPropertiesConfigLoaderTest {

    @Test
    public void readsThePatternOfALabel() {
        RegexPropertiesConfigLoader loader = new RegexPropertiesConfigLoader();
        assertTrue(loader.isInit());
        // The Java literal escapes the backslash, so the pattern itself reads 1[3-9]\d{9}: eleven
        // digits, the first one 1.
        assertEquals("1[3-9]\\d{9}", loader.getRegexRule("Phone"));
    }

    @Test
    public void ruleListHoldsOnlyThePatternsThatAreThere() {
        // A singleton list shows that Phone has exactly one pattern and no extra entries.
        assertEquals(singletonList("1[3-9]\\d{9}"), new RegexPropertiesConfigLoader().getRegexRuleList("Phone"));
    }

    @Test
    public void unknownLabelHasNoRule() {
        assertNull(new RegexPropertiesConfigLoader().getRegexRule("QQ"));
    }

    @Test(expected = DataRecognizedException.class)
    public void labelWithoutPatternIsRejected() {
        new RegexPropertiesConfigLoader().getConfigObject(new RecognizedConfig("QQ"));
    }
}
