/*
 * Builds CommonMasker objects from masker.properties by scanning every loaded key under
 * "masker.<name>." and passing each key's third segment and its value to
 * ObjFactory.invokeSetMethod, instead of the base class's per-field key lookup.
 */
package com.oblefen.ssdk.desen.config;

import com.oblefen.ssdk.desen.replace.masker.CommonMasker;
import com.oblefen.ssdk.util.ObjFactory;

import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

public class MaskerPropertiesConfigLoader extends AbstractPropertiesConfigLoader<CommonMasker> {

    private static final String CONFIG_FILE_NAME = "masker.properties";
    private static final String CONFIG_NAME = "masker";
    /**
     * A snapshot of the key names, taken on first use; init must have run before then.
     */
    private Set<String> keys;


    private Set<String> getKeys() {
        if (this.keys == null) {
            this.keys = this.getProperties().stringPropertyNames();
        }
        return this.keys;
    }

    private Set<String> getPrefixNames(String prePropertyName) {
        // Plain prefix match on the given prefix, which ends with the separator.
        return this.getKeys().stream().filter(key -> key.startsWith(prePropertyName)).collect(Collectors.toSet());
    }

    @Override
    public CommonMasker getConfigObject(String name) {
        CommonMasker commonMasker = new CommonMasker();

        String prefixName = CONFIG_NAME + "." + name + ".";

        Set<String> propertiesNames = this.getPrefixNames(prefixName);
        Properties properties = this.getProperties();
        for (String propertyName : propertiesNames) {
            // For name mobile and the key masker.mobile.keepHead, index 2 gives keepHead as the
            // property to set.
            ObjFactory.invokeSetMethod(commonMasker
                    , propertyName.split("\\.")[2]
                    , properties.getProperty(propertyName)
            );
        }

        return commonMasker;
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
