/*
 * Parcelable digest of a file not yet in the cloud: md5, size, a pass-through string and the
 * file's unique id. The Parcel constructor and writeToParcel use the same order (string, long,
 * string, string), and CREATOR rebuilds instances through that constructor.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NewFileDigest implements Parcelable {

    private String md5;
    private long   size;
    private String  transparent; //透传参数
    public String fileUniqueId;//我们的文件标示

    public NewFileDigest(String md5, long size, String transparent, String fileUniqueId) {
        this.md5 = md5;
        this.size = size;
        this.transparent = transparent;
        this.fileUniqueId = fileUniqueId;
    }

    /**
     * Must mirror writeToParcel exactly. Reading size before md5, for example, would misread the
     * bytes.
     */
    public NewFileDigest(Parcel in) {
        md5 = in.readString();
        size = in.readLong();
        transparent = in.readString();
        fileUniqueId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeString(transparent);
        dest.writeString(fileUniqueId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewFileDigest> CREATOR = new Creator<NewFileDigest>() {
        @Override
        public NewFileDigest createFromParcel(Parcel in) {
            return new NewFileDigest(in);
        }

        @Override
        public NewFileDigest[] newArray(int size) {
            return new NewFileDigest[size];
        }
    };

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public String getTransparent() {
        return transparent;
    }

    public String getFileUniqueId() {
        return fileUniqueId;
    }

    @Override
    public String toString() {
        // The unique id is printed under the label filePathHash, so log lines show fileUniqueId
        // under that name.
        return "NewFileDigest{" +
                "md5='" + md5 + '\'' +
                ", size=" + size +
                ", transparent='" + transparent + '\'' +
                ", filePathHash='" + fileUniqueId + '\'' +
                '}';
    }
}
