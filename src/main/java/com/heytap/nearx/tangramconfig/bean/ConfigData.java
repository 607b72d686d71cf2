/*
 * Holds one config's id, storage type, version, schema version and optional content as an
 * immutable value with field-by-field equality. The short constructor fills in schema version 0
 * and a null content, so two instances built by it with the same id, type and version are equal.
 */
package com.heytap.nearx.tangramconfig.bean;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * One config known to the tangram SDK: its id, its type (how it is stored), its version, the
 * version of its config schema and, for content configs, the content itself.
 */
public final class ConfigData {
    private final String configId;
    private final int configType;
    private final int configVersion;
    private final int configSchemaVersion;
    @Nullable
    private final String content;

    public ConfigData(String configId, int configType, int configVersion, int configSchemaVersion, @Nullable String content) {
        this.configId = configId;
        this.configType = configType;
        this.configVersion = configVersion;
        this.configSchemaVersion = configSchemaVersion;
        this.content = content;
    }

    /**
     * Delegates with schema version 0 and null content, e.g. ("C1002", 1, 5) becomes ("C1002", 1,
     * 5, 0, null).
     */
    public ConfigData(String configId, int configType, int configVersion) {
        this(configId, configType, configVersion, 0, null);
    }

    public String getConfigId() {
        return configId;
    }

    public int getConfigType() {
        return configType;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public int getConfigSchemaVersion() {
        return configSchemaVersion;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigData)) {
            return false;
        }
        ConfigData that = (ConfigData) o;
        // All five fields take part, content included; Objects.equals lets a null id or content
        // match only another null.
        return configType == that.configType
                && configVersion == that.configVersion
                && configSchemaVersion == that.configSchemaVersion
                && Objects.equals(configId, that.configId)
                && Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal instances always share a hash
        // code.
        return Objects.hash(configId, configType, configVersion, configSchemaVersion, content);
    }

    @Override
    public String toString() {
        // Leaves out content, so two instances that differ only in content print alike.
        return "ConfigData(configId=" + configId + ", configType=" + configType + ", configVersion="
                + configVersion + ", configSchemaVersion=" + configSchemaVersion + ")";
    }
}
