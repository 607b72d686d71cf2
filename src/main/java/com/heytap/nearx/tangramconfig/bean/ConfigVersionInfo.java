/*
 * Carries the version state of one config as an immutable value: its id and type, the server
 * version, the local version and the update state. isUpdateAvailable compares the two versions.
 * equals and hashCode cover the same five fields, so equal instances hash alike and can serve as
 * map keys or set members.
 */
package com.heytap.nearx.tangramconfig.bean;

/**
 * The version state of one config that update listeners are told about: the config id and type,
 * the version on the server, the version held locally, and the update state.
 */
public class ConfigVersionInfo {
    private final String configId;
    private final int configType;
    private final int configVersion;
    private final int localVersion;
    private final int state;

    public ConfigVersionInfo(String configId, int configType, int configVersion, int localVersion, int state) {
        this.configId = configId;
        this.configType = configType;
        this.configVersion = configVersion;
        this.localVersion = localVersion;
        this.state = state;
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

    public int getLocalVersion() {
        return localVersion;
    }

    public int getState() {
        return state;
    }

    /** Whether the server offers a newer version than the local one. */
    public boolean isUpdateAvailable() {
        // Strictly greater: server 5 over local 5 gives false, and 6 over 5 gives true; a local -1
        // makes any server version of 0 or more count as newer.
        return configVersion > localVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigVersionInfo)) {
            return false;
        }
        ConfigVersionInfo other = (ConfigVersionInfo) o;
        // Compares the int fields first and the id last, with a null id equal only to another null
        // id.
        return configType == other.configType && configVersion == other.configVersion
                && localVersion == other.localVersion && state == other.state
                && (configId == null ? other.configId == null : configId.equals(other.configId));
    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals with the multiplier 31, starting from 0 for a null
        // id; e.g. id hash h and type 1 give 31*h+1 before the versions and state are folded in.
        int result = configId == null ? 0 : configId.hashCode();
        result = 31 * result + configType;
        result = 31 * result + configVersion;
        result = 31 * result + localVersion;
        return 31 * result + state;
    }

    @Override
    public String toString() {
        return "ConfigVersionInfo(configId=" + configId + ", configType=" + configType + ", configVersion="
                + configVersion + ", localVersion=" + localVersion + ", state=" + state + ")";
    }
}
