/*
 * Groups a signed request with no fields for the supported-countries call, a result holding ISO
 * codes, and a Parcelable Country entry.
 */
package com.platform.usercenter.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class GetSupportCountrieInfosBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public Request() {
            signOld(this);
        }
    }

    @Keep
    public static class SupportCountrieInfosResult {

        public List<String> getIsoCodes() {
            return isoCodes;
        }

        /**
         * No setter exists, so this list stays null unless it is filled by reflection; callers of
         * getIsoCodes must handle null.
         */
        private List<String> isoCodes;
    }

    public static class Country implements Parcelable {
        public String name;
        public String language;
        public String mobilePrefix;
        /**
         * Plus-sign constant; mobilePrefix is stored exactly as given, and nothing in this class
         * adds or strips this sign.
         */
        public static final String PULS_SIGN = "+";

        public Country() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name, language and mobilePrefix in that order, and the Parcel constructor reads
         * them back in the same order; changing one side alone shifts every value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.language);
            dest.writeString(this.mobilePrefix);
        }

        protected Country(Parcel in) {
            this.name = in.readString();
            this.language = in.readString();
            this.mobilePrefix = in.readString();
        }

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }
}
