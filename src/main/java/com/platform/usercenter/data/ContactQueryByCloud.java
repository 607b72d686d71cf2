/*
 * Immutable result of a contact query, holding a success flag and the local and cloud counts,
 * passable between components as a Parcelable. writeToParcel writes a byte followed by two ints,
 * and the Parcel constructor must read them back in that same order. CREATOR is the entry point
 * Android uses to rebuild instances from a Parcel.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactQueryByCloud implements Parcelable {
    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor and newArray
     * allocates a typed array of the requested size.
     */
    public static final Creator<ContactQueryByCloud> CREATOR =
            new Creator<ContactQueryByCloud>() {
                @Override
                public ContactQueryByCloud createFromParcel(Parcel source) {
                    return new ContactQueryByCloud(source);
                }

                @Override
                public ContactQueryByCloud[] newArray(int size) {
                    return new ContactQueryByCloud[size];
                }
            };
    private boolean success;
    private int localNum;
    private int cloudNum;

    public ContactQueryByCloud(boolean success, int localNum, int cloudNum) {
        this.success = success;
        this.localNum = localNum;
        this.cloudNum = cloudNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getLocalNum() {
        return localNum;
    }

    public int getCloudNum() {
        return cloudNum;
    }

    @Override
    public String toString() {
        return "ContactQueryByCloud{" +
                "success=" + success +
                ", localNum=" + localNum +
                ", cloudNum=" + cloudNum +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeInt(localNum);
        dest.writeInt(cloudNum);
    }

    /**
     * Reads in the write order: byte, localNum, cloudNum. Swapping the two readInt calls would
     * silently exchange the two counts, since both are ints.
     */
    public ContactQueryByCloud(Parcel in) {
        this.success = in.readByte() != 0;
        this.localNum = in.readInt();
        this.cloudNum = in.readInt();
    }
}
