/*
 * Carries an action string and the old content through an Android Parcel; writeToParcel and the
 * Parcel constructor must handle the two strings in the same order.
 */
package com.platform.usercenter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingModifyUserInfoBean implements Parcelable {
    private String mAction;
    private String mOldContent;

    public SettingModifyUserInfoBean(String action, String oldContent) {
        mAction = action;
        mOldContent = oldContent;
    }

    public String getAction() {
        return mAction;
    }

    public String getOldContent() {
        return mOldContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is action, then old content; the Parcel constructor reads in this order, so
        // swapping either side swaps the two values.
        dest.writeString(this.mAction);
        dest.writeString(this.mOldContent);
    }

    protected SettingModifyUserInfoBean(Parcel in) {
        this.mAction = in.readString();
        this.mOldContent = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<SettingModifyUserInfoBean> CREATOR = new Parcelable.Creator<SettingModifyUserInfoBean>() {
        @Override
        public SettingModifyUserInfoBean createFromParcel(Parcel source) {
            return new SettingModifyUserInfoBean(source);
        }

        @Override
        public SettingModifyUserInfoBean[] newArray(int size) {
            return new SettingModifyUserInfoBean[size];
        }
    };
}
