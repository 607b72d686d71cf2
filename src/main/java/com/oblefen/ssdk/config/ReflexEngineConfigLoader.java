/*
 * Turns an engine properties file into one RecognizedConfig per label code. The constructor stores
 * the file name before calling init, because init asks getPropertiesFileName for it.
 * loadRecognizedFromProperties walks every key and groups the keys by their second dot-separated
 * segment. It copies in any regex rule from the regex loader and hands each value to
 * setPropertyToConfig, closing the stream whether it finishes or fails.
 */
package com.oblefen.ssdk.config;

import com.oblefen.ssdk.entity.RecognizeParam;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.util.ObjFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * engine模型, 配置文件加载器
 */
public class ReflexEngineConfigLoader extends AbstractPropertiesConfigLoader {
    private static final String CONFIG_NAME = "engine";
    /**
     * Field initializers run before the constructor body, so regex.properties is loaded before
     * this loader's own file.
     */
    RegexPropertiesConfigLoader regexRecognizerConfigLoader = new RegexPropertiesConfigLoader();
    private String configFileName;
    public static Logger log = Logger.getLogger(ReflexEngineConfigLoader.class.toString());

    public ReflexEngineConfigLoader(String configFileName) {
        this.configFileName = configFileName;
        init();
    }

    private void setPropertyToConfig(RecognizedConfig config, String propValue, String[] propKeyList) {
        String paramName;
        RecognizeParam recognizeParam;
        // The third key segment picks the target: recognizeParam sends the fourth segment to
        // RecognizeParam, replaceParam is ignored, and any other name is set directly on the
        // config. For a key a.b.recognizeParam.c, the value goes to the setter for c, or into the
        // extended parameter map when invokeSetMethod returns false.
        switch (propKeyList[2]) {
            case "recognizeParam":
                paramName = propKeyList[3];
                if (config.getRecognizeParam() == null) {
                    config.setRecognizeParam(new RecognizeParam());
                }
                recognizeParam = config.getRecognizeParam();
                if (!ObjFactory.invokeSetMethod(recognizeParam, paramName, propValue)) {
                    recognizeParam.getExtendedParamMap().put(paramName, propValue);
                }
                break;
            case "replaceParam":
                break;
            default:
                ObjFactory.invokeSetMethod(config, propKeyList[2], propValue);
        }
    }

    @Override
    String getPropertiesFileName() {
        return configFileName;
    }

    public Map<String, RecognizedConfig> loadRecognizedFromProperties() {
        Properties prop = getProperties();
        Map<String, RecognizedConfig> ret = new HashMap<>();
        for (String propKey : prop.stringPropertyNames()) {
            try {
                // A key with fewer than three segments throws on indexing and ends in the
                // exception below.
                String[] propKeyList = propKey.split("\\.");
                String senLabelCode = propKeyList[1];
                RecognizedConfig config;
                if (ret.containsKey(senLabelCode)) {
                    config = ret.get(senLabelCode);
                } else {
                    config = new RecognizedConfig(senLabelCode);
                    ret.put(senLabelCode, config);
                }
                String regexRule = regexRecognizerConfigLoader.getRegexRule(config.getSenLabelCode());
                if (regexRule != null && regexRule.length() > 0) {
                    config.getRecognizeParam().setRegexExpression(regexRule);
                }
                setPropertyToConfig(config, prop.getProperty(propKey), propKeyList);
            } catch (Exception e) {
                close();
                throw new DataRecognizedException("config file: " + configFileName + "resolve error, error property: " + propKey);
            }
        }
        close();
        return ret;
    }

    @Override
    String getConfigName() {
        return CONFIG_NAME;
    }

}
