/*
 * Describes an account for unbinding and passes it through an Android Parcel. writeToParcel and
 * the protected Parcel constructor handle the eight fields in one shared order that differs from
 * the declaration order, so the two must always change together.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UnbindAccountBean implements Parcelable {

    /**
     * accountName : string
     * avatar : string
     * redirectUrl : string
     * registerTime : 0
     * userName : string
     */

    public String accountName;
    public String avatar;
    public String redirectUrl;
    public long registerTime;
    public String userName;
    public String mobile;
    public String countryCallingCode;
    public String processToken;

    /**
     * The public no-argument constructor leaves every field null or 0; it is separate from the
     * Parcel constructor that CREATOR uses.
     */
    public UnbindAccountBean() {
    }

    /**
     * Getters cover only five fields; mobile, countryCallingCode and processToken are read
     * directly as public fields.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes registerTime, a long, third, between avatar and userName, and redirectUrl fifth,
        // even though redirectUrl is declared before registerTime.
        dest.writeString(this.accountName);
        dest.writeString(this.avatar);
        dest.writeLong(this.registerTime);
        dest.writeString(this.userName);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.mobile);
        dest.writeString(this.countryCallingCode);
        dest.writeString(this.processToken);
    }

    protected UnbindAccountBean(Parcel in) {
        // Reads in the exact write order; reading redirectUrl before registerTime would misalign
        // every later value.
        this.accountName = in.readString();
        this.avatar = in.readString();
        this.registerTime = in.readLong();
        this.userName = in.readString();
        this.redirectUrl = in.readString();
        this.mobile = in.readString();
        this.countryCallingCode = in.readString();
        this.processToken = in.readString();
    }

    public static final Parcelable.Creator<UnbindAccountBean> CREATOR = new Parcelable.Creator<UnbindAccountBean>() {
        @Override
        public UnbindAccountBean createFromParcel(Parcel source) {
            return new UnbindAccountBean(source);
        }

        @Override
        public UnbindAccountBean[] newArray(int size) {
            return new UnbindAccountBean[size];
        }
    };
}
