/*
 * Parcelable holder for the result of a space application: whether it succeeded, the apply id, the
 * free space and an alert flag.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 申请到的云空间参数
 */
@Keep
public class CloudSpaceApply implements Parcelable {

    public boolean applyResult;

    public String applyId;

    /**
     * Stays -1 unless it is set, or read from a parcel.
     */
    public long freeSpace = -1;

    public boolean alert = false;

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Booleans travel as one
     * byte, and any non-zero byte reads as true.
     */
    public CloudSpaceApply(Parcel in) {
        applyResult = in.readByte() != 0;
        applyId = in.readString();
        freeSpace = in.readLong();
        alert = in.readByte() != 0;
    }

    public static final Creator<CloudSpaceApply> CREATOR = new Creator<CloudSpaceApply>() {
        @Override
        public CloudSpaceApply createFromParcel(Parcel in) {
            return new CloudSpaceApply(in);
        }

        @Override
        public CloudSpaceApply[] newArray(int size) {
            return new CloudSpaceApply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CloudSpaceApply{");
        sb.append("applyResult=").append(applyResult);
        sb.append(", applyId='").append(applyId).append('\'');
        sb.append(", freeSpace=").append(freeSpace);
        sb.append(", alert=").append(alert);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (applyResult ? 1 : 0));
        dest.writeString(applyId);
        dest.writeLong(freeSpace);
        dest.writeByte((byte) (alert ? 1 : 0));
    }
}
