/*
 * Holds cloud storage amounts that Gson maps from JSON through the SerializedName keys, and passes
 * four of them between processes as a Parcelable. @Keep stops code shrinking from removing or
 * renaming the class and its fields, which the JSON mapping depends on.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 云端空间信息
 **/
@Keep
public class CloudSpaceInfo implements Parcelable {

    @SerializedName("quota")
    public long quota;//总量

    @SerializedName("usedAmount")
    public long usedAmount;//已用容量

    @SerializedName("frozenAmount")
    public long frozenAmount;//冻结空间

    @SerializedName("availableAmount")
    public long availableAmount;//剩余可用空间

    /**
     * Filled only from JSON. It is neither parcelled nor printed by toString, so after a Parcel
     * round trip it reads 0.
     */
    @SerializedName("pageType")
    public long pageType;//页面展示类型

    /**
     * Reads the four amounts in the order writeToParcel writes them: quota, usedAmount,
     * frozenAmount, then availableAmount.
     */
    public CloudSpaceInfo(Parcel in) {
        quota = in.readLong();
        usedAmount = in.readLong();
        frozenAmount = in.readLong();
        availableAmount = in.readLong();
    }

    public static final Creator<CloudSpaceInfo> CREATOR = new Creator<CloudSpaceInfo>() {
        @Override
        public CloudSpaceInfo createFromParcel(Parcel in) {
            return new CloudSpaceInfo(in);
        }

        @Override
        public CloudSpaceInfo[] newArray(int size) {
            return new CloudSpaceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CloudSpaceInfo{" +
                "quota=" + quota +
                ", usedAmount=" + usedAmount +
                ", frozenAmount=" + frozenAmount +
                ", availableAmount=" + availableAmount +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(quota);
        dest.writeLong(usedAmount);
        dest.writeLong(frozenAmount);
        dest.writeLong(availableAmount);
    }
}
