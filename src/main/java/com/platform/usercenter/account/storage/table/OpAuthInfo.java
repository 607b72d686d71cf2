/*
 * Maps op_auth_info_tb for Room: a generated id, the app package fixed by the constructor, and the
 * ssoid and status set later through setters.
 */
package com.platform.usercenter.account.storage.table;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Whether the account ssoid has authorized the app appPackage (table op_auth_info_tb).
 */
@Keep
@Entity(tableName = "op_auth_info_tb")
public class OpAuthInfo {

    @PrimaryKey(autoGenerate = true)
    private int id;

    @NonNull
    private String appPackage;

    /**
     * Carries no NonNull mark, so the column accepts null; a row made only through the constructor
     * has a null ssoid.
     */
    private String ssoid;

    /** true when authorized. Must match the "DEFAULT NULL" of the 6->7 migration. */
    @ColumnInfo(defaultValue = "NULL")
    private boolean status;

    /**
     * Only the package is required; status starts false and id stays 0 until insert assigns one.
     */
    public OpAuthInfo(@NonNull String appPackage) {
        this.appPackage = appPackage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(@NonNull String appPackage) {
        this.appPackage = appPackage;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
