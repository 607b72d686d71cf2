/*
 * Holds four immutable flags and passes them through an Android Parcel, one byte per flag, in a
 * fixed order that the writer and the reader share.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInvalidBean implements Parcelable {

    public final boolean mVerification;
    public final boolean mIsOpenFindPhone;
    public final boolean mIsLogout;
    public final boolean mIsClean;

    public TokenInvalidBean(boolean verification, boolean isOpenFindPhone, boolean isLogout, boolean isClean) {
        mVerification = verification;
        mIsOpenFindPhone = isOpenFindPhone;
        mIsLogout = isLogout;
        mIsClean = isClean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0; for example, true, false, true, false writes 1, 0, 1, 0
        // in field order.
        dest.writeByte((byte) (this.mVerification ? 1 : 0));
        dest.writeByte((byte) (this.mIsOpenFindPhone ? 1 : 0));
        dest.writeByte((byte) (this.mIsLogout ? 1 : 0));
        dest.writeByte((byte) (this.mIsClean ? 1 : 0));
    }

    protected TokenInvalidBean(Parcel in) {
        // Any nonzero byte reads as true; the reads must follow the write order exactly, because
        // the bytes carry no names.
        this.mVerification = in.readByte() != 0;
        this.mIsOpenFindPhone = in.readByte() != 0;
        this.mIsLogout = in.readByte() != 0;
        this.mIsClean = in.readByte() != 0;
    }

    /**
     * Static field that Android requires under the name CREATOR for unparcelling.
     */
    public static final Creator<TokenInvalidBean> CREATOR = new Creator<TokenInvalidBean>() {
        @Override
        public TokenInvalidBean createFromParcel(Parcel source) {
            return new TokenInvalidBean(source);
        }

        @Override
        public TokenInvalidBean[] newArray(int size) {
            return new TokenInvalidBean[size];
        }
    };
}
