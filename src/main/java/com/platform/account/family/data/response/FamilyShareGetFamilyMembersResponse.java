/*
 * Defines the Parcelable member record of a family member list and maps each member's role code to
 * a display string resource. writeToParcel and the Parcel constructor must handle fields in the
 * same order, or values land in the wrong fields. Name helpers fall back from the real name to a
 * localized placeholder or to the account name when it is empty.
 */
package com.platform.account.family.data.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.usercenter.R;

@Keep
public class FamilyShareGetFamilyMembersResponse {
    /**
     * Role codes as the member's role field carries them; the switch in getRoleShowName compares
     * against these case-sensitively.
     */
    private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
    private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";
    private static final String ROLE_SERVICE_STRING_FRIEND = "FRIEND";

    @Keep
    public static class FamilyMember implements Parcelable {
        /**
         * Android rebuilds members from a Parcel through this creator, which delegates to the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<FamilyMember> CREATOR = new Parcelable.Creator() {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                return new FamilyShareGetFamilyMembersResponse.FamilyMember(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int i) {
                return new FamilyShareGetFamilyMembersResponse.FamilyMember[i];
            }
        };
        public String accountName;
        public String avatarUrl;
        public long familyId;
        public String memberSsoid;
        public String realName;
        /**
         * New members default to the adult role code, the same value as ROLE_SERVICE_STRING_ADULT.
         */
        public String role = "GROWNUP";
        public boolean myself = false;
        public boolean status = false;
        public boolean manager = false;

        public FamilyMember() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: five strings, the manager byte, the
         * family id long, then the status and myself bytes; any byte other than 0 reads as true.
         */
        public FamilyMember(Parcel parcel) {
            this.memberSsoid = parcel.readString();
            this.accountName = parcel.readString();
            this.avatarUrl = parcel.readString();
            this.realName = parcel.readString();
            this.role = parcel.readString();
            this.manager = parcel.readByte() != 0;
            this.familyId = parcel.readLong();
            this.status = parcel.readByte() != 0;
            this.myself = parcel.readByte() != 0;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public String getRealName(Context context) {
            // A null or empty realName yields the localized not-set placeholder instead.
            return !TextUtils.isEmpty(this.realName) ? this.realName : context.getString(R.string.ac_string_family_name_not_set);
        }

        public String getRealNameOrAccountName() {
            // Falls back to accountName when realName is null or empty, so the result is null if
            // both are unset.
            return !TextUtils.isEmpty(this.realName) ? this.realName : this.accountName;
        }

        public int getRoleShowName() {
            // Example: role CHILD gives the child label, FRIEND gives the friend label, and
            // GROWNUP or any other value, such as lowercase child, gives the adult label. A null
            // role makes the String switch throw NullPointerException.
            switch (this.role) {
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.ac_string_family_child;
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.ac_string_family_friend;
                default:
                    return R.string.ac_string_userinfo_adult;
            }
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.memberSsoid);
            parcel.writeString(this.accountName);
            parcel.writeString(this.avatarUrl);
            parcel.writeString(this.realName);
            parcel.writeString(this.role);
            // Booleans are written as single bytes, 1 for true and 0 for false.
            parcel.writeByte(this.manager ? (byte) 1 : (byte) 0);
            parcel.writeLong(this.familyId);
            parcel.writeByte(this.status ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.myself ? (byte) 1 : (byte) 0);
        }
    }
}
