/*
 * Holds the data for fetching family-share invitations: a Parcelable record describing one
 * invitation and a request that carries the user's token. An InviteInfo moves between Android
 * components by writing its six fields into a Parcel and reading them back in the same order. Its
 * display helpers prefer the inviter's nickname and fall back to the account name.
 */
package com.platform.account.family.data.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareGetInviteList {

    @Keep
    public static class InviteInfo implements Parcelable {

        /**
         * Rebuilds each instance through the Parcel constructor, and creates arrays of the
         * requested size with null slots.
         */
        public static final Parcelable.Creator<InviteInfo> CREATOR = new Parcelable.Creator<InviteInfo>() {
            @Override
            public InviteInfo createFromParcel(Parcel source) {
                return new InviteInfo(source);
            }

            @Override
            public InviteInfo[] newArray(int size) {
                return new InviteInfo[size];
            }
        };

        private String messageId;
        private String invitorSsoid;
        private String invitorNickName;
        private String invitorAccountName;
        private boolean hasFamily;
        private long familyId;

        /**
         * Returns the account name when the nickname is null or empty.
         */
        public String getShowName() {
            return TextUtils.isEmpty(invitorNickName) ? invitorAccountName : invitorNickName;
        }

        public long getFamilyId() {
            return familyId;
        }

        public String getFamilyIdString() {
            return String.valueOf(familyId);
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
         * For example, nickname "Ann" with account "ann01" gives "Ann (ann01)". With no nickname,
         * only the account name is returned, and that may itself be null.
         */
        public String getNickNameWithBracket() {
            if (!TextUtils.isEmpty(invitorNickName)) {
                return String.format("%s (%s)", invitorNickName, invitorAccountName);
            }
            return invitorAccountName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.messageId);
            dest.writeString(this.invitorSsoid);
            dest.writeString(this.invitorNickName);
            dest.writeString(this.invitorAccountName);
            // The flag is stored as a single byte, 1 for true and 0 for false, and read back as
            // true for any nonzero byte.
            dest.writeByte(this.hasFamily ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
        }

        public InviteInfo() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, so changing one side
         * without the other shifts every later field.
         */
        public InviteInfo(Parcel in) {
            this.messageId = in.readString();
            this.invitorSsoid = in.readString();
            this.invitorNickName = in.readString();
            this.invitorAccountName = in.readString();
            this.hasFamily = in.readByte() != 0;
            this.familyId = in.readLong();
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        /**
         * sign is called only after userToken is assigned, so the token is already set when
         * signing runs.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }
}
