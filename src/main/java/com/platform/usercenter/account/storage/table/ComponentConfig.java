package com.platform.usercenter.account.storage.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The config map (JSON text) a business component received, with the time it was stored
 * (table component_config, one row per biz).
 */
@Keep
@Entity(tableName = "component_config")
public class ComponentConfig {

    @PrimaryKey(autoGenerate = true)
    private int id;

    @NonNull
    private String biz;

    @NonNull
    private String configMap;

    /** Must match the DEFAULT 0 of the 4->5 migration, or Room's schema check fails. */
    @ColumnInfo(defaultValue = "0")
    private long updateTime;

    public ComponentConfig(@NonNull String biz, @NonNull String configMap, long updateTime) {
        this.biz = biz;
        this.configMap = configMap;
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getBiz() {
        return biz;
    }

    public void setBiz(@NonNull String biz) {
        this.biz = biz;
    }

    @NonNull
    public String getConfigMap() {
        return configMap;
    }

    public void setConfigMap(@NonNull String configMap) {
        this.configMap = configMap;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
