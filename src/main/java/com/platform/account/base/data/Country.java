/*
 * Country entry with a display name, main language and phone prefix that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * three strings in the same order, name, language then mobilePrefix, or values land in the wrong
 * fields.
 */
package com.platform.account.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 国家对象
 */
@Keep
public class Country implements Parcelable {

    public String name;         // 国家名，如：中国
    public String language;     // en:主要语种
    public String mobilePrefix; // 国家代码，如：86

    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.language = language;
        this.mobilePrefix = mobilePrefix;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Country{" +
                "name='" + name + '\'' +
                ", language='" + language + '\'' +
                ", mobilePrefix='" + mobilePrefix + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.language);
        dest.writeString(this.mobilePrefix);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; nulls written there come back as
     * null.
     */
    public Country(Parcel in) {
        this.name = in.readString();
        this.language = in.readString();
        this.mobilePrefix = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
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
