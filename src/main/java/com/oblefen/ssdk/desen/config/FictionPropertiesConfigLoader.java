/*
 * Looks up the fiction text stored under a name's value key. No constructor here calls init(), so
 * callers must call it before any lookup.
 */
package com.oblefen.ssdk.desen.config;

import com.oblefen.ssdk.desen.replace.fictionalize.CommonFiction;
import com.oblefen.ssdk.desen.util.StringUtils;

public class FictionPropertiesConfigLoader extends AbstractPropertiesConfigLoader<CommonFiction> {
    private static final String CONFIG_FILE_NAME = "fiction.properties";
    private static final String CONFIG_NAME = "fiction";

    public String getFictionFromProperty(String name) {
        return this.getProperties().getProperty(StringUtils.generateKeyName(name, this.getConfigName(), "value"));
    }

    @Override
    public CommonFiction getConfigObject(String name) {
        CommonFiction result = new CommonFiction();
        String fiction = this.getProperties().getProperty(StringUtils.generateKeyName(name, this.getConfigName(), "value"));
        result.setFiction(fiction);

        return result;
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
