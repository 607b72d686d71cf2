/*
 * Plain holder for a package name, an int version, an existence flag and a record time, with
 * getters and setters but no checks, and Java defaults of null, zero and false until they are set.
 */
package com.fenrenia.oaps.packageManager;

public class OapsPkgInfo {
    private String pkgName;             //包名
    private int version;                //包版本号
    private boolean appExist;           //应用是否存在
    private long recordTime;            //记录时间

    public String getPkgName() {
        return pkgName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAppExist() {
        return appExist;
    }

    public void setAppExist(boolean appExist) {
        this.appExist = appExist;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
