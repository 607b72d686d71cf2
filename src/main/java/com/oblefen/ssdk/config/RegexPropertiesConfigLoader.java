/*
 * Reads regex rules from regex.properties, which is loaded in the constructor. Keys are built from
 * a label code, the config name regex and a pattern field name. getRegexRule returns the primary
 * pattern, getRegexRuleList collects the numbered alternatives, and getConfigObject only checks
 * that a primary pattern exists.
 */
package com.oblefen.ssdk.config;

import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.recognize.Recognizer;
import com.oblefen.ssdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Regex模型, 配置加载器
 * 读取regex.properties中的正则表达式规则
 */
public class RegexPropertiesConfigLoader extends AbstractPropertiesConfigLoader<Recognizer> {
    private static final String CONFIG_FILE_NAME = "regex.properties";
    private static final String CONFIG_NAME = "regex";

    public RegexPropertiesConfigLoader() {
        this.init();
    }


    /**
     * 校验该敏感类型是否配置了正则表达式规则, 未配置时抛出异常
     *
     * @return 目前固定返回null
     */
    public Recognizer getConfigObject(RecognizedConfig fromTemplateWrapper) {
        // This overloads the inherited getConfigObject methods. It throws when the label has no
        // non-empty primary pattern and otherwise returns null.
        String reflexStr = getRegexRule(fromTemplateWrapper.getSenLabelCode());
        if (reflexStr == null || reflexStr.length() == 0) {
            throw new DataRecognizedException("reflexStr is null,sensitiveType:" + fromTemplateWrapper.getSenLabelCode());
        }
        return null;
    }

    public String getRegexRule(String senLabelCode) {
        return this.getProperties().getProperty(StringUtils.generateKeyName(senLabelCode, this.getConfigName(), "pattern"));
    }

    public List<String> getRegexRuleList(String senLabelCode) {
        String prop, key;
        List<String> ret = new ArrayList<>(4);

        // 依次读取 pattern, pattern1, pattern2, pattern3
        for (int i = 0; i < 4; i++) {
            // The first pass uses the bare field name. Each missing or empty value is skipped, so
            // the result holds zero to four rules in key order.
            key = "pattern";
            if (i != 0)
                key += Integer.toString(i);
            prop = this.getProperties().getProperty(StringUtils.generateKeyName(senLabelCode, this.getConfigName(), key));
            if (prop != null && prop.length() > 0) {
                ret.add(prop);
            }

        }

        return ret;
    }
    @Override
    String getPropertiesFileName() {
        return CONFIG_FILE_NAME;
    }

    @Override
    String getConfigName() {
        return CONFIG_NAME;
    }
}
