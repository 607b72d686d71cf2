/*
 * Parcelable message for a logout-related request, built from a context's package name and a type
 * string. The constructor derives a text description from the type, and a Bundle payload can be
 * attached through the public field. All four fields cross the parcel in a fixed order. Equality
 * looks only at the type.
 */
package com.platform.usercenter.sdk.verify.logout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class UCLogoutTransferEntity implements Parcelable {
    public static final Parcelable.Creator<UCLogoutTransferEntity> CREATOR = new Parcelable.Creator<UCLogoutTransferEntity>() {

        @Override // android.os.Parcelable.Creator
        public UCLogoutTransferEntity createFromParcel(Parcel parcel) {
            return new UCLogoutTransferEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UCLogoutTransferEntity[] newArray(int i) {
            return new UCLogoutTransferEntity[i];
        }
    };
    public Bundle bundle;
    private String discription;
    public String pkgName;
    public String type;

    public int describeContents() {
        return 0;
    }

    public UCLogoutTransferEntity(Context context, String type) {
        this.pkgName = context.getPackageName();
        this.type = type;
        // The type is matched ignoring case. Any other type leaves discription null, which is
        // still written and read back as null.
        if ("TYPE_REQUEST_IS_NEED_VERIFY_PWD".equalsIgnoreCase(type)) {
            this.discription = "request is open or if need verify pwd";
        } else if ("TYPE_REQUEST_REQUEST_LOGOUT".equalsIgnoreCase(type)) {
            this.discription = "request to logout and close after verify ticketNo";
        }
    }

    public UCLogoutTransferEntity(Parcel parcel) {
        // The read order discription, type, pkgName, bundle must mirror writeToParcel. The bundle
        // is unparcelled with this class's loader.
        this.discription = parcel.readString();
        this.type = parcel.readString();
        this.pkgName = parcel.readString();
        this.bundle = parcel.readBundle(getClass().getClassLoader());
    }

    /**
     * Two entities are equal when the other's type is non-empty and matches this type ignoring
     * case. pkgName, bundle and discription are ignored, so entities from different packages with
     * types "a" and "A" compare equal.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof UCLogoutTransferEntity)) {
            return false;
        }
        UCLogoutTransferEntity entity = (UCLogoutTransferEntity) other;
        // If the other entity's type is null or empty the result is false, even when both types
        // are empty.
        if (TextUtils.isEmpty(entity.type) || !entity.type.equalsIgnoreCase(this.type)) {
            return false;
        }
        return true;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.discription);
        parcel.writeString(this.type);
        parcel.writeString(this.pkgName);
        parcel.writeBundle(this.bundle);
    }
}
