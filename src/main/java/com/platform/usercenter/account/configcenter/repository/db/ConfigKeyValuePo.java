package com.platform.usercenter.account.configcenter.repository.db;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One cached config entry (table config_key_value_table): the key, its value, the version of the
 * value and optional extra data.
 */
@Keep
@Entity(tableName = "config_key_value_table")
public class ConfigKeyValuePo {

    @PrimaryKey(autoGenerate = true)
    private int id;

    public String key;

    public String value;

    public int version;

    public String extra;

    public ConfigKeyValuePo() {
    }

    @Ignore
    public ConfigKeyValuePo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
