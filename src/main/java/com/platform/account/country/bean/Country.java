/*
 * Parcelable value holding a name, a language and a mobile prefix. It can be built from fields,
 * from a parcel, or as a null-tolerant copy of another Country.
 */
package com.platform.account.country.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Country implements Parcelable {

    public String name;
    public String mobilePrefix;
    public String language;

    /**
     * Parameter order is name, language, prefix, which differs from the field declaration order,
     * so call sites must follow it.
     */
    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.mobilePrefix = mobilePrefix;
        this.language = language;
    }

    /**
     * The parcel order is name, language, prefix. Reading and writing must match, and
     * CountryHeader appends its own fields after these three.
     */
    public Country(Parcel in) {
        this.name = in.readString();
        this.language = in.readString();
        this.mobilePrefix = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.language);
        dest.writeString(this.mobilePrefix);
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

    /**
     * Copy constructor. A null source leaves all three fields null instead of throwing.
     */
    public Country(Country country) {
        if (country == null) {
            return;
        }
        this.name = country.name;
        this.language = country.language;
        this.mobilePrefix = country.mobilePrefix;
    }
}
