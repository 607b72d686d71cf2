/*
 * Represents a cloud data category as a type string, with four shared constants, a lookup from
 * string to constant, and a helper that visits some of the constants. Parcelable support writes
 * and reads only the type string. Equality and hash code use the type string alone, so an instance
 * rebuilt from a Parcel equals the matching constant even though it is a different object.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CloudDataType implements Parcelable {
    public static final CloudDataType PRIVATE = new CloudDataType("private");
    public static final CloudDataType PUBLIC = new CloudDataType("public");

    public static final CloudDataType SHARE = new CloudDataType("share");

    public static final CloudDataType CK_SPECIAL = new CloudDataType("ck_special");

    private String type;

    private CloudDataType(String type) {
        this.type = type;
    }

    /**
     * Visits only PRIVATE and then PUBLIC, in that order; SHARE and CK_SPECIAL are never passed to
     * the action.
     */
    public static void forEach(CloudDataTypeAction action) {
        action.forEach(PRIVATE);
        action.forEach(PUBLIC);
    }

    public interface CloudDataTypeAction {
        void forEach(CloudDataType type);
    }

    /**
     * Matches the exact string against PRIVATE, PUBLIC and SHARE and returns the shared constant;
     * any other value, including "ck_special" or null, returns null.
     */
    public static CloudDataType get(String type) {
        if (PRIVATE.type.equals(type)) {
            return PRIVATE;
        }
        if (PUBLIC.type.equals(type)) {
            return PUBLIC;
        }
        if (SHARE.type.equals(type)) {
            return SHARE;
        }
        return null;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the type string; the Parcel constructor and readFromParcel each read back
        // that one string, so both sides must keep the same order.
        dest.writeString(type);
    }

    public CloudDataType(Parcel in) {
        this.type = in.readString();
    }

    /**
     * Replaces the type on this existing instance, so its equals and hashCode results change with
     * it.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
    }

    public static final Creator<CloudDataType> CREATOR = new Creator<CloudDataType>() {
        @Override
        public CloudDataType createFromParcel(Parcel source) {
            return new CloudDataType(source);
        }

        @Override
        public CloudDataType[] newArray(int size) {
            return new CloudDataType[size];
        }
    };

    @Override
    public String toString() {
        return " CloudDataType:" + type + " ";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudDataType that = (CloudDataType) o;
        // The type can be null for an instance read from a Parcel; Objects.equals treats two null
        // types as equal.
        return Objects.equals(getType(), that.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }
}
