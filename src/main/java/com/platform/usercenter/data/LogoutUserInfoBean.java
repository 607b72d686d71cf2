/*
 * Carries a user's country, mobile, email and account name between Android components as a
 * Parcelable; parse fills a new instance from the four values, and the parcel constructor reads
 * them back.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutUserInfoBean implements Parcelable {

    public String country;
    public String mobile;
    public String email;
    public String accountName;

    public LogoutUserInfoBean() {
    }

    /**
     * Static factory that fills a fresh instance; arguments must come in country, mobile, email,
     * accountName order, since all four are Strings and the compiler cannot catch a swap.
     */
    public static LogoutUserInfoBean parse(String country, String mobile, String email, String accountName) {
        LogoutUserInfoBean logoutUserInfoBean = new LogoutUserInfoBean();
        logoutUserInfoBean.country = country;
        logoutUserInfoBean.mobile = mobile;
        logoutUserInfoBean.email = email;
        logoutUserInfoBean.accountName = accountName;
        return logoutUserInfoBean;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor exactly; adding a
        // field means appending it in both places.
        dest.writeString(this.country);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.accountName);
    }


    protected LogoutUserInfoBean(Parcel in) {
        this.country = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.accountName = in.readString();
    }

    public static final Creator<LogoutUserInfoBean> CREATOR = new Creator<LogoutUserInfoBean>() {
        @Override
        public LogoutUserInfoBean createFromParcel(Parcel source) {
            return new LogoutUserInfoBean(source);
        }

        @Override
        public LogoutUserInfoBean[] newArray(int size) {
            return new LogoutUserInfoBean[size];
        }
    };
}
