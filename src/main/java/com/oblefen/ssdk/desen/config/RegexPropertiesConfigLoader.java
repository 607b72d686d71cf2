/*
 * Loads regex rules at construction and returns the pattern stored under a rule's pattern key, or
 * null when that key is absent. getConfigObject is inherited unchanged and targets Replace.
 */
package com.oblefen.ssdk.desen.config;

import com.oblefen.ssdk.desen.replace.Replace;
import com.oblefen.ssdk.desen.util.StringUtils;

public class RegexPropertiesConfigLoader extends AbstractPropertiesConfigLoader<Replace> {

    private static final String CONFIG_FILE_NAME = "denregex.properties";
    private static final String CONFIG_NAME = "regex";

    public RegexPropertiesConfigLoader() {
        this.init();
    }

    public String getRegexRule(String ruleName) {
        return this.getProperties().getProperty(StringUtils.generateKeyName(ruleName, this.getConfigName(), "pattern"));
    }

    @Override
    String getConfigName() {
        return CONFIG_NAME;
    }

    @Override
    String getPropertiesFileName() {
        return CONFIG_FILE_NAME;
    }
}
