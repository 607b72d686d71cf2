/*
 * Mutable holder for one recovery result: a result code, a package name, an app name, a bitmap and
 * a success flag.
 */
package com.platform.account.mbaforceenabled.entity;

import android.graphics.Bitmap;

public class RecoveryPkgInfo {

    /**
     * resultCode has no setter and only the constructors assign it, but the field is public and
     * can still be written directly.
     */
    public int resultCode;
    public String appName;
    public String pkg;

    public Bitmap bitmap;


    /**
     * 结果
     */
    public boolean success;

    public RecoveryPkgInfo(int resultCode, String pkg, String appName, Bitmap bitmap) {
        this.resultCode = resultCode;
        this.pkg = pkg;
        this.appName = appName;
        this.bitmap = bitmap;
    }

    public String getAppName() {
        return appName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPkg() {
        return pkg;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public RecoveryPkgInfo(int resultCode, String pkg, String appName, Bitmap bitmap, boolean success) {
        this.resultCode = resultCode;
        this.pkg = pkg;
        this.appName = appName;
        this.bitmap = bitmap;
        this.success = success;
    }
}
