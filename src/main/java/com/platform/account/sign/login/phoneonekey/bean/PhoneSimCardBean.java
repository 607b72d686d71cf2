/*
 * Parcelable view of a local SIM card's number, built from LocalSimCardBean. It keeps the slot
 * index, a country code with a leading plus, the phone number without that prefix, and a masked
 * copy for display. writeToParcel and both read paths use the same field order, one int followed
 * by three strings, and must stay in step.
 */
package com.platform.account.sign.login.phoneonekey.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.jalrovik.cloud.CommonHelper;
import com.platform.account.base.data.LocalSimCardBean;

/** 本机SIM卡号码信息 */
@Keep
public class PhoneSimCardBean implements Parcelable {

    /** 手机号所属卡槽 */
    private int mSimIndex;
    /** 本机SIM卡国家码(带+号) */
    private String mCountryCode;
    /** 展示给用户的手机号(不带国家码) */
    private String mPhone;
    /** 展示给用户的已脱敏的手机号信息 */
    private String mShowPhone;

    public PhoneSimCardBean(LocalSimCardBean localSimCardBean) {
        this.mSimIndex = localSimCardBean.mSimIndex;
        // A plus sign is prepended to the stored code; for example, a country code of 86 becomes
        // +86.
        this.mCountryCode = "+" + localSimCardBean.mCountryCode;
        this.mPhone = getNoCountryCodePhone(localSimCardBean);
        // Masking uses the number after the country prefix has been stripped, so the displayed
        // text comes from the local number.
        this.mShowPhone = CommonHelper.maskPhoneNumber(this.getPhone());
    }

    /**
     * 若得到的是完整手机号，返回不带国家码版本
     */
    private String getNoCountryCodePhone(LocalSimCardBean localSimCardBean) {
        String phone = localSimCardBean.mPhone;
        String prefix = "+" + localSimCardBean.mCountryCode;
        // mPhone must be non-null because startsWith is called on it. Example: with code 86, the
        // number +8613800000000 gives 13800000000, while 13800000000 without the prefix is
        // returned as is.
        return phone.startsWith(prefix)
                ? phone.replace(prefix, "")
                : phone;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getShowPhone() {
        return mShowPhone;
    }

    public int getSimIndex() {
        return mSimIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout; the Parcel constructor and readFromParcel read it
        // back in exactly the same order.
        dest.writeInt(mSimIndex);
        dest.writeString(mCountryCode);
        dest.writeString(mPhone);
        dest.writeString(mShowPhone);
    }

    public static final Creator<PhoneSimCardBean> CREATOR = new Creator<PhoneSimCardBean>() {
        @Override
        public PhoneSimCardBean createFromParcel(Parcel source) {
            return new PhoneSimCardBean(source);
        }

        @Override
        public PhoneSimCardBean[] newArray(int size) {
            return new PhoneSimCardBean[size];
        }
    };

    /**
     * Refills an existing instance from a parcel written by writeToParcel, mirroring the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        mSimIndex = source.readInt();
        mCountryCode = source.readString();
        mPhone = source.readString();
        mShowPhone = source.readString();
    }

    public PhoneSimCardBean(Parcel source) {
        mSimIndex = source.readInt();
        mCountryCode = source.readString();
        mPhone = source.readString();
        mShowPhone = source.readString();
    }
}
