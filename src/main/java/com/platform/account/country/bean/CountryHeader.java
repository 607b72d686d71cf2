/*
 * Extends Country with a section label and a flag that marks a list row as a header, and makes
 * both parcelable. writeToParcel writes the three Country strings and then header and isHeader.
 * The Parcel constructor reads header and isHeader right after super(in), so the three strings
 * must be exactly what Country(Parcel) consumes.
 */
package com.platform.account.country.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class CountryHeader extends Country {
    public String header;
    public boolean isHeader;

    public CountryHeader(Country country, boolean isHeader, String header) {
        super(country);
        this.isHeader = isHeader;
        this.header = header;
    }

    public CountryHeader(Parcel in) {
        super(in);
        this.header = in.readString();
        this.isHeader = in.readBoolean();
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
        dest.writeString(this.header);
        dest.writeBoolean(this.isHeader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountryHeader that = (CountryHeader) o;
        // A null name is equal only to another null name.
        return isHeader == that.isHeader &&
                Objects.equals(header, that.header) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields equals checks, so equal objects hash alike. Rows that differ
        // only in name share a hash.
        return Objects.hash(isHeader, header);
    }

    public static final Creator<CountryHeader> CREATOR = new Creator<CountryHeader>() {
        @Override
        public CountryHeader createFromParcel(Parcel source) {
            return new CountryHeader(source);
        }

        @Override
        public CountryHeader[] newArray(int size) {
            return new CountryHeader[size];
        }
    };

}
