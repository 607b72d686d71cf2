/*
 * Groups the engine properties by the second dot-separated key segment into one DesenConfig per
 * name, and sets each value on it by property name. The constructor loads the file at once.
 * loadEngineFromProperties() closes the stream whether it succeeds or fails.
 */
package com.oblefen.ssdk.desen.config;

import com.oblefen.ssdk.desen.entity.DesenConfig;
import com.oblefen.ssdk.desen.entity.ReplaceParam;
import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.util.ObjFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class DensenEngineConfigLoader extends AbstractPropertiesConfigLoader {
    private static final String CONFIG_NAME = "engine";

    private String configFileName;
    public static Logger log = Logger.getLogger(DensenEngineConfigLoader.class.toString());

    public DensenEngineConfigLoader(String configFileName) {
        this.configFileName = configFileName;
        this.init();
    }

    private void setPropertyToConfig(DesenConfig desenConfig, String propertyValue, String[] properties) {
        // properties is the full key split on dots, and the first segment is not checked. Segment
        // 2 names the DesenConfig property; for replaceParam, segment 3 names a property of a
        // nested ReplaceParam that is created on first use. For example,
        // x.phone.replaceParam.start sets start on phone's ReplaceParam, while x.phone.p sets p
        // directly.
        String p = properties[2];
        switch (p) {
            case "replaceParam":
                String rp = properties[3];
                if (desenConfig.getReplaceParam() == null) {
                    desenConfig.setReplaceParam(new ReplaceParam());
                }
                ObjFactory.invokeSetMethod(desenConfig.getReplaceParam(), rp, propertyValue);
                break;
            default:
                ObjFactory.invokeSetMethod(desenConfig, p, propertyValue);
                break;
        }
    }

    /**
     * 根据配置项加载结构生成脱敏引擎的配置信息
     */
    public Map<String, DesenConfig> loadEngineFromProperties() {
        Properties properties = this.getProperties();

        Set<String> keys = properties.stringPropertyNames();

        // The capacity is only a sizing hint, because names repeat across keys.
        Map<String, DesenConfig> desenConfigMap = new HashMap<>(keys.size() / 2);

        for (String key : keys) {
            try {
                String[] fullKeyArray = key.split("\\.");
                String designName = fullKeyArray[1];
                if (!desenConfigMap.containsKey(designName)) {
                    desenConfigMap.put(designName, new DesenConfig(designName));
                }

                DesenConfig desenConfig = desenConfigMap.get(designName);

                this.setPropertyToConfig(desenConfig, properties.getProperty(key), fullKeyArray);
            } catch (Exception e) {
                this.close();
                throw new DesensitizeException("config file: " + this.configFileName + "resolve error, error property: " + key);
            }

        }

        this.close();
        return desenConfigMap;
    }

    @Override
    String getPropertiesFileName() {
        return this.configFileName;
    }

    @Override
    String getConfigName() {
        return CONFIG_NAME;
    }
}
