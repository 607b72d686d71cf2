/*
 * Parcelable request asking for upload space: a total byte size, a list of CloudFileExist digests,
 * a list of NewFileDigest digests and a request id. The Parcel constructor and writeToParcel must
 * handle the four fields in the same order (long, CloudFileExist list, NewFileDigest list,
 * string), and CREATOR rebuilds instances through that constructor.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudApplySpaceRequest implements Parcelable {
    public final long         size;
    public final List<CloudFileExist> oosFileDigests;
    public final List<NewFileDigest>  newFileDigests;
    public final String requestId;

    public CloudApplySpaceRequest(long size, List<CloudFileExist> oosFileDigests, List<NewFileDigest> newFileDigests, String requestId) {
        this.size = size;
        this.oosFileDigests = oosFileDigests;
        this.newFileDigests = newFileDigests;
        this.requestId = requestId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, since a Parcel carries no
     * field names. A list written as null comes back as null from createTypedArrayList, not as an
     * empty list.
     */
    public CloudApplySpaceRequest(Parcel in) {
        size = in.readLong();
        oosFileDigests = in.createTypedArrayList(CloudFileExist.CREATOR);
        newFileDigests = in.createTypedArrayList(NewFileDigest.CREATOR);
        requestId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(size);
        // writeTypedList writes each element through its own writeToParcel, so element order in
        // the list is kept.
        dest.writeTypedList(oosFileDigests);
        dest.writeTypedList(newFileDigests);
        dest.writeString(requestId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudApplySpaceRequest> CREATOR = new Creator<CloudApplySpaceRequest>() {
        @Override
        public CloudApplySpaceRequest createFromParcel(Parcel in) {
            return new CloudApplySpaceRequest(in);
        }

        @Override
        public CloudApplySpaceRequest[] newArray(int size) {
            return new CloudApplySpaceRequest[size];
        }
    };

    @Override
    public String toString() {
        // The lists print through their elements' toString, so CloudFileExist entries show the
        // default Object form while NewFileDigest entries show their fields.
        return "CloudApplySpaceRequest{" +
                "size=" + size +
                ", oosFileDigests=" + oosFileDigests +
                ", newFileDigests=" + newFileDigests +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
