/*
 * Carries one pending family-share invitation (the message id, the inviter's identity, whether a
 * family exists and its id) so it can pass between Android components through a Parcel. The outer
 * class only wraps the nested type. Display helpers pick the inviter's nickname when present and
 * otherwise fall back to the account name. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.platform.account.family.data.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class FamilyShareGetInviteListResponse {

    @Keep
    public static class InviteInfo implements Parcelable {
        /**
         * This creator is a static field of a static nested class, like the static
         * creator in FamilyMember.
         */
        public static final Parcelable.Creator<InviteInfo> CREATOR = new Parcelable.Creator() {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                return new FamilyShareGetInviteListResponse.InviteInfo(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int i) {
                return new FamilyShareGetInviteListResponse.InviteInfo[i];
            }
        };
        private long familyId;
        private boolean hasFamily;
        private String invitorAccountName;
        private String invitorNickName;
        private String invitorSsoid;
        private String messageId;

        public InviteInfo() {
        }

        /**
         * Reads four strings, then one byte, then one long, in exactly the order writeToParcel
         * writes them; reordering either side shifts every later value into the wrong field.
         */
        public InviteInfo(Parcel parcel) {
            this.messageId = parcel.readString();
            this.invitorSsoid = parcel.readString();
            this.invitorNickName = parcel.readString();
            this.invitorAccountName = parcel.readString();
            // Any nonzero byte counts as true, so the 1 written for true reads back correctly.
            this.hasFamily = parcel.readByte() != 0;
            this.familyId = parcel.readLong();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public long getFamilyId() {
            return this.familyId;
        }

        /**
         * For example, familyId 42 gives "42", and a default-constructed instance gives "0".
         */
        public String getFamilyIdString() {
            return String.valueOf(this.familyId);
        }

        public String getInvitorAccountName() {
            return this.invitorAccountName;
        }

        public String getInvitorNickName() {
            return this.invitorNickName;
        }

        public String getInvitorSsoid() {
            return this.invitorSsoid;
        }

        public String getMessageId() {
            return this.messageId;
        }

        public String getNickNameWithBracket() {
            // For nickname "Ann" and account name "ann01" this yields "Ann (ann01)"; a null or
            // empty nickname returns the account name alone, which may itself be null.
            return !TextUtils.isEmpty(this.invitorNickName) ? String.format("%s (%s)", this.invitorNickName, this.invitorAccountName) : this.invitorAccountName;
        }

        public String getShowName() {
            // Uses the same nickname-first fallback as getNickNameWithBracket, without the
            // bracketed account name.
            return !TextUtils.isEmpty(this.invitorNickName) ? this.invitorNickName : this.invitorAccountName;
        }

        public boolean isHasFamily() {
            return this.hasFamily;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.messageId);
            parcel.writeString(this.invitorSsoid);
            parcel.writeString(this.invitorNickName);
            parcel.writeString(this.invitorAccountName);
            // Stored as 1 or 0 to match the != 0 test in the Parcel constructor.
            parcel.writeByte(this.hasFamily ? (byte) 1 : (byte) 0);
            parcel.writeLong(this.familyId);
        }
    }
}
