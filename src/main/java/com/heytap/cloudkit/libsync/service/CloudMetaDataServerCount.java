/*
 * Pairs a long count with an optional CloudKitError so that both can cross processes as one
 * Parcelable. writeToParcel writes the count and then the error, and the Parcel constructor reads
 * them back in that same order.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudMetaDataServerCount implements Parcelable {
    private long metadataServerCount;
    /**
     * Can be null, for example after the no-argument constructor; writeParcelable and
     * readParcelable carry a null through a Parcel as null.
     */
    private CloudKitError error;

    public CloudMetaDataServerCount(long metadataServerCount, CloudKitError error) {
        this.metadataServerCount = metadataServerCount;
        this.error = error;
    }

    public CloudMetaDataServerCount() {
    }

    public CloudMetaDataServerCount(Parcel in) {
        metadataServerCount = in.readLong();
        // Passes CloudKitError's class loader so that the error's class can be found when the
        // Parcel is read in another process.
        error = in.readParcelable(CloudKitError.class.getClassLoader());
    }

    public static final Creator<CloudMetaDataServerCount> CREATOR = new Creator<CloudMetaDataServerCount>() {
        @Override
        public CloudMetaDataServerCount createFromParcel(Parcel in) {
            return new CloudMetaDataServerCount(in);
        }

        @Override
        public CloudMetaDataServerCount[] newArray(int size) {
            return new CloudMetaDataServerCount[size];
        }
    };

    public long getMetadataServerCount() {
        return metadataServerCount;
    }

    public void setMetadataServerCount(long metadataServerCount) {
        this.metadataServerCount = metadataServerCount;
    }

    public CloudKitError getError() {
        return error;
    }

    public void setError(CloudKitError error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: the long first, then the error.
        dest.writeLong(metadataServerCount);
        dest.writeParcelable(error, flags);
    }

    @Override
    public String toString() {
        return "CloudMetaDataServerCount{" +
                "metadataServerCount=" + metadataServerCount +
                ", error=" + error +
                '}';
    }
}
