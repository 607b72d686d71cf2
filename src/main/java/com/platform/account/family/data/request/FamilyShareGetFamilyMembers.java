/*
 * Holds family member records that move between components through a Parcel, plus a request
 * carrying a user token. FamilyMember turns the service role string into a display string
 * resource, and falls back from real name to account name or to a localized placeholder. Request
 * stores its token and then calls sign.
 */
package com.platform.account.family.data.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.usercenter.R;
import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareGetFamilyMembers {

    /**
     * Service-side role values that a member's role is compared against; any role other than CHILD
     * or FRIEND is shown as adult.
     */
    private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";
    private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";
    private static final String ROLE_SERVICE_STRING_FRIEND = "FRIEND";


    @Keep
    public static class FamilyMember implements Parcelable {

        public String memberSsoid;
        public String accountName;
        public String avatarUrl;
        public String realName;
        /**
         * Defaults to the adult role when built with the no-arg constructor; the Parcel
         * constructor overwrites it with whatever was written.
         */
        public String role = ROLE_SERVICE_STRING_ADULT;
        public boolean manager;
        public long familyId;
        public boolean status;
        public boolean myself;

        /**
         * Returns realName unless it is null or empty, in which case accountName is returned as
         * is, and that may itself be null or empty.
         */
        public String getRealNameOrAccountName() {
            String member = realName;
            if (TextUtils.isEmpty(member)) {
                member = accountName;
            }
            return member;
        }

        public int getRoleShowName() {
            // role must be non-null here, since a switch on a null String throws
            // NullPointerException; an unlisted value such as "ADMIN" falls through to the adult
            // string.
            switch (role) {
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.ac_string_family_child;
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.ac_string_family_friend;
                default:
                    return R.string.ac_string_userinfo_adult;
            }
        }

        /**
         * Same fallback as getRealNameOrAccountName, but uses a localized not-set string from the
         * given Context instead of the account name.
         */
        public String getRealName(Context context) {
            String member = realName;
            if (TextUtils.isEmpty(member)) {
                member = context.getString(R.string.ac_string_family_name_not_set);
            }
            return member;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor exactly, or every later field is
            // read into the wrong place; booleans are written as a byte 1 or 0.
            dest.writeString(this.memberSsoid);
            dest.writeString(this.accountName);
            dest.writeString(this.avatarUrl);
            dest.writeString(this.realName);
            dest.writeString(this.role);
            dest.writeByte(this.manager ? (byte) 1 : (byte) 0);
            dest.writeLong(this.familyId);
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.myself ? (byte) 1 : (byte) 0);
        }

        public FamilyMember() {
        }

        public FamilyMember(Parcel in) {
            this.memberSsoid = in.readString();
            this.accountName = in.readString();
            this.avatarUrl = in.readString();
            this.realName = in.readString();
            this.role = in.readString();
            this.manager = in.readByte() != 0;
            this.familyId = in.readLong();
            this.status = in.readByte() != 0;
            this.myself = in.readByte() != 0;
        }

        public static final Parcelable.Creator<FamilyMember> CREATOR = new Parcelable.Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel source) {
                return new FamilyMember(source);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }
}
