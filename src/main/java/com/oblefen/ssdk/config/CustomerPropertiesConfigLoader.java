/*
 * Loads customerConfig.properties as soon as it is constructed and builds its keys under the
 * config name recognizer, with HashSet<String> as the object type.
 */
package com.oblefen.ssdk.config;

import java.util.HashSet;

public class CustomerPropertiesConfigLoader extends AbstractPropertiesConfigLoader<HashSet<String>> {

    private static final String CONFIG_FILE_NAME = "customerConfig.properties";

    private static final String CONFIG_NAME = "recognizer";

    public CustomerPropertiesConfigLoader() {

        init();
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
