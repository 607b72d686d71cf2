/*
 * Models the family member list call. Request carries the user token and signs itself when it is
 * built. FamilyMember holds one member entry with display helpers and Android Parcel support. The
 * display helpers fall back to another field or a resource string when a value is empty. The
 * Parcel writer and the Parcel constructor share one fixed field order.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.family.R;

@Keep
public class FamilyShareGetFamilyMembers {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        /**
         * The token is stored before sign runs, so whatever sign reads from this object already
         * sees it.
         */
        public Request(String ut) {
            this.userToken = ut;
            sign(this);
        }
    }

    @Keep
    public static class FamilyMember implements Parcelable {
        public String memberSsoid;
        public String accountName;
        public String avatarUrl;
        public String realName;

        /**
         * Starts as the adult service string, so an entry whose role is never set shows as adult.
         */
        public String role = ROLE_SERVICE_STRING_ADULT;

        private static final String ROLE_SERVICE_STRING_ADULT = "GROWNUP";

        private static final String ROLE_SERVICE_STRING_CHILD = "CHILD";

        private static final String ROLE_SERVICE_STRING_FRIEND = "FRIEND";

        public boolean manager;

        public long familyId;

        public boolean status;

        public boolean myself; // which member information in the list belongs to current user

        /**
         * Returns realName when it is non-null and non-empty; otherwise returns a localized
         * not-set label read through the given context, which must then be non-null.
         */
        public String getRealName(Context context) {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            }
            return context.getString(R.string.ac_family_name_not_set);
        }

        /**
         * Uses the same empty check as getRealName, but falls back to accountName, which may
         * itself be null.
         */
        public String getRealNameOrAccountName() {
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            }
            return accountName;
        }

        /**
         * Maps the role string to a string resource id; any other value, e.g. "ADMIN", falls to
         * default and yields the adult label, while a null role throws NullPointerException from
         * the String switch.
         */
        public int getRoleShowName() {
            switch (role) {
                case ROLE_SERVICE_STRING_ADULT:
                    return R.string.ac_userinfo_adult;
                case ROLE_SERVICE_STRING_CHILD:
                    return R.string.ac_family_child;
                case ROLE_SERVICE_STRING_FRIEND:
                    return R.string.ac_family_friend;
                default:
                    return R.string.ac_userinfo_adult;
            }
        }

        /**
         * Writes fields in a fixed order, each boolean as one byte (1 or 0); the Parcel
         * constructor must read them back in exactly this order or values land in the wrong
         * fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

        protected FamilyMember(Parcel in) {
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

        public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
            @Override
            public FamilyMember createFromParcel(Parcel source) {
                return new FamilyMember(source);
            }

            @Override
            public FamilyMember[] newArray(int size) {
                return new FamilyMember[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
