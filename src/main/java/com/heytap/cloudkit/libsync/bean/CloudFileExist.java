/*
 * Parcelable description of a file found in the cloud: md5, object id, size, whether space must be
 * applied for, a check payload, a pass-through string and the file's unique id. It can only be
 * built from a Parcel, so instances come through CREATOR. Its reads and writes use the same
 * seven-field order.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CloudFileExist implements Parcelable {

    private String md5;
    private String oosId;
    private long   size;
    private boolean needApplySpace;
    private String checkPayload;
    private String transparent; //透传参数
    public String fileUniqueId; //我们的文件标示

    /**
     * The only constructor. Each read must line up with the matching write in writeToParcel;
     * adding a field means adding it at the same position in both methods.
     */
    public CloudFileExist(Parcel in) {
        md5 = in.readString();
        oosId = in.readString();
        size = in.readLong();
        // The boolean is carried as a byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        needApplySpace = in.readByte() != 0;
        checkPayload = in.readString();
        transparent = in.readString();
        fileUniqueId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(oosId);
        dest.writeLong(size);
        dest.writeByte((byte) (needApplySpace ? 1 : 0));
        dest.writeString(checkPayload);
        dest.writeString(transparent);
        dest.writeString(fileUniqueId);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudFileExist> CREATOR = new Creator<CloudFileExist>() {
        @Override
        public CloudFileExist createFromParcel(Parcel in) {
            return new CloudFileExist(in);
        }

        @Override
        public CloudFileExist[] newArray(int size) {
            return new CloudFileExist[size];
        }
    };

    public String getMd5() {
        return md5;
    }

    public String getOosId() {
        return oosId;
    }

    public long getSize() {
        return size;
    }

    public boolean isNeedApplySpace() {
        return needApplySpace;
    }

    public String getCheckPayload() {
        return checkPayload;
    }

    public String getTransparent() {
        return transparent;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

}
