/*
 * Carries a logout-related request across processes as a Parcelable: the caller's package, the
 * request type, a description and an extra Bundle. The Context constructor fills in the package
 * name and picks a description from the type. The Parcel constructor and CREATOR rebuild an
 * instance from the fields that writeToParcel writes.
 */
package com.oppo.usercenter.sdk.verify.logout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * @Desc 接口参数封装
 */
@Keep
public class UCLogoutTransferEntity implements Parcelable {

    /**
     * 请求包名
     */
    public String pkgName;

    /**
     * 类型
     */
    public String type;

    private String discription;

    public Bundle bundle;


    public UCLogoutTransferEntity(Context context, String type) {
        this.pkgName = context.getPackageName();
        this.type = type;

        // Type matching ignores case; any other type leaves discription null, and writeToParcel
        // then writes a null string.
        if ("TYPE_REQUEST_IS_NEED_VERIFY_PWD".equalsIgnoreCase(type)) {
            discription = "request is open or if need verify pwd";
        } else if ("TYPE_REQUEST_REQUEST_LOGOUT".equalsIgnoreCase(type)) {
            discription = "request to logout and close after verify ticketNo";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof UCLogoutTransferEntity)) {
            return false;
        }
        UCLogoutTransferEntity t = (UCLogoutTransferEntity) o;
        // Equality looks only at type, compared without case, so package, description and bundle
        // are ignored; a null or empty type on the other object is never equal.
        return !TextUtils.isEmpty(t.type) && t.type.equalsIgnoreCase(this.type);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor below; reordering
        // either side shifts every later field.
        dest.writeString(discription);
        dest.writeString(type);
        dest.writeString(pkgName);
        dest.writeBundle(bundle);
    }

    public UCLogoutTransferEntity(Parcel in) {
        discription = in.readString();
        type = in.readString();
        pkgName = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<UCLogoutTransferEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new UCLogoutTransferEntity(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new UCLogoutTransferEntity[size];
        }
    };
}
