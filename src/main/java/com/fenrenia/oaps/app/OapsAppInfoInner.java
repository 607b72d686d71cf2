/*
 * Carries a package name and a long version code across processes by writing both to a Parcel and
 * reading them back, in the same order, through CREATOR.
 */
package com.fenrenia.oaps.app;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * 应用信息
 * 支持aidl跨进程
 */
public class OapsAppInfoInner implements Parcelable {

    /**
     * 应用包名
     */
    private String pkgName;

    /**
     * 应用版本号
     */
    private long versionCode;


    /**
     * Reads must keep the order writeToParcel writes in, string then long; reordering either side
     * would misread the fields.
     */
    public OapsAppInfoInner(Parcel in) {
        this.pkgName = in.readString();
        this.versionCode = in.readLong();
    }

    public static final Creator<OapsAppInfoInner> CREATOR = new Creator<OapsAppInfoInner>() {
        @Override
        public OapsAppInfoInner createFromParcel(Parcel in) {
            return new OapsAppInfoInner(in);
        }

        @Override
        public OapsAppInfoInner[] newArray(int size) {
            return new OapsAppInfoInner[size];
        }
    };

    public OapsAppInfoInner() {
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a string and a long and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeLong(versionCode);
    }
}
