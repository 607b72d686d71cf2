/*
 * Parcelable holder for one file's upload-apply results: MD5, storage id, size as text, check
 * payload and unique id, so it can be passed across Android Parcel boundaries. The Parcel
 * constructor and writeToParcel must handle the five strings in the same order, because Parcel
 * reads are positional.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CloudApplySucFile implements Parcelable {
    public String md5;

    public String oosId;

    public String size;

    public String checkPayload;

    public String fileUniqueId;


    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field has to go at
     * the same position in both methods.
     */
    public CloudApplySucFile(Parcel in) {
        md5 = in.readString();
        oosId = in.readString();
        size = in.readString();
        checkPayload = in.readString();
        fileUniqueId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CloudApplySucFile{" +
                "md5='" + md5 + '\'' +
                ", oosId='" + oosId + '\'' +
                ", size='" + size + '\'' +
                ", checkPayload='" + checkPayload + '\'' +
                ", fileUniqueId='" + fileUniqueId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(oosId);
        dest.writeString(size);
        dest.writeString(checkPayload);
        dest.writeString(fileUniqueId);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CloudApplySucFile> CREATOR = new Creator<CloudApplySucFile>() {
        @Override
        public CloudApplySucFile createFromParcel(Parcel in) {
            return new CloudApplySucFile(in);
        }

        @Override
        public CloudApplySucFile[] newArray(int size) {
            return new CloudApplySucFile[size];
        }
    };
}
