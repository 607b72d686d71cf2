/*
 * Holds two data types: a request bean that stores a user token and calls sign(this) when built,
 * and an invitation record that can be sent through an Android Parcel. InviteInfo writes its six
 * fields in one fixed order and reads them back in that same order. Its display helpers use the
 * nickname when it is present and fall back to the account name otherwise.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareGetInviteList {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        public Request(String ut) {
            this.userToken = ut;
            // sign(this) runs only after userToken is assigned, so the bean is handed over with
            // its token already in place.
            sign(this);
        }
    }

    @Keep
    public static class InviteInfo implements Parcelable {
        private String messageId;
        private String invitorSsoid;
        private String invitorNickName;
        private String invitorAccountName;
        private boolean hasFamily;
        private long familyId;

        public long getFamilyId() {
            return familyId;
        }

        public String getInvitorAccountName() {
            return invitorAccountName;
        }

        public String getInvitorNickName() {
            return invitorNickName;
        }

        public String getInvitorSsoid() {
            return invitorSsoid;
        }

        public String getMessageId() {
            return messageId;
        }

        public boolean isHasFamily() {
            return hasFamily;
        }

        /**
         * TextUtils.isEmpty treats null and "" the same, so either one falls back to the account
         * name. If both names are null, the result is null.
         */
        public String getShowName() {
            return !TextUtils.isEmpty(invitorNickName) ? invitorNickName : invitorAccountName;
        }

        public String getFamilyIdString() {
            return String.valueOf(familyId);
        }

        /**
         * For example, nickname "Ann" with account "a1" gives "Ann (a1)". An empty nickname gives
         * just "a1", with no brackets.
         */
        public String getNickNameWithBracket() {
            return !TextUtils.isEmpty(invitorNickName) ? String.format("%s (%s)", invitorNickName, invitorAccountName) : invitorAccountName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel stores no field names, so this order must match InviteInfo(Parcel) exactly.
            // Any reordering would shift every later value.
            dest.writeString(this.messageId);
            dest.writeString(this.invitorSsoid);
            dest.writeString(this.invitorNickName);
            dest.writeString(this.invitorAccountName);
            // The boolean is stored as one byte, 1 or 0. The reader treats any nonzero byte as
            // true.
            dest.writeByte(this.hasFamily ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
        }

        public InviteInfo() {
        }

        protected InviteInfo(Parcel in) {
            this.messageId = in.readString();
            this.invitorSsoid = in.readString();
            this.invitorNickName = in.readString();
            this.invitorAccountName = in.readString();
            this.hasFamily = in.readByte() != 0;
            this.familyId = in.readLong();
        }

        /**
         * Parcelable needs a CREATOR to rebuild instances through the Parcel constructor. newArray
         * supplies typed arrays of the given size.
         */
        public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
            @Override
            public InviteInfo createFromParcel(Parcel source) {
                return new InviteInfo(source);
            }

            @Override
            public InviteInfo[] newArray(int size) {
                return new InviteInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 marks that the contents hold no file descriptors.
            return 0;
        }
    }
}
