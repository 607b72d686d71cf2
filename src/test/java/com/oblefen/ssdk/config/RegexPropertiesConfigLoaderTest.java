package com.oblefen.ssdk.config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;

import org.junit.Test;

/** Loading regex rules per sensitive label from regex.properties (test copy on the class path). */
public class RegexPropertiesConfigLoaderTest {

    @Test
    public void readsThePatternOfALabel() {
        RegexPropertiesConfigLoader loader = new RegexPropertiesConfigLoader();
        assertTrue(loader.isInit());
        assertEquals("1[3-9]\\d{9}", loader.getRegexRule("PHONE"));
    }

    @Test
    public void ruleListSkipsMissingAndEmptyNumberedPatterns() {
        assertEquals(asList("1[3-9]\\d{9}", "\\+861[3-9]\\d{9}"),
                new RegexPropertiesConfigLoader().getRegexRuleList("PHONE"));
    }

    @Test
    public void unknownLabelHasNoRule() {
        assertNull(new RegexPropertiesConfigLoader().getRegexRule("QQ"));
    }

    @Test(expected = DataRecognizedException.class)
    public void labelWithEmptyPatternIsRejected() {
        new RegexPropertiesConfigLoader().getConfigObject(new RecognizedConfig("EMAIL"));
    }
}
