/*
 * Maps the account_config table for Room: a generated row id plus a non-null key and value, stored
 * exactly as the caller passes them. Room builds rows through the two-argument constructor and
 * sets the id through setUid.
 */
package com.platform.usercenter.account.storage.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One key/value row of the account config table (account_config); AccountConfigDataSource stores
 * both key and value encrypted.
 */
@Keep
@Entity(tableName = "account_config")
public class AccountConfig {

    /**
     * A new row keeps 0 here until insert, so SQLite assigns the next free id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_uid")
    private int uid;

    @NonNull
    @ColumnInfo(name = "config_key")
    private String configKey;

    @NonNull
    @ColumnInfo(name = "config_value")
    private String configValue;

    /**
     * Both arguments must be non-null, matching the NOT NULL columns; the id is not taken here.
     */
    public AccountConfig(@NonNull String configKey, @NonNull String configValue) {
        this.configKey = configKey;
        this.configValue = configValue;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @NonNull
    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(@NonNull String configKey) {
        this.configKey = configKey;
    }

    @NonNull
    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(@NonNull String configValue) {
        this.configValue = configValue;
    }

    @NonNull
    @Override
    public String toString() {
        // The value may be a secret, so only the key is printed.
        return "AccountConfig{uid=" + uid + ", configKey='" + configKey + "'}";
    }
}
