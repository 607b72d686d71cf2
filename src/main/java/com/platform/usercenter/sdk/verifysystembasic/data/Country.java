/*
 * A parcelable country entry holding a name, a language and a mobile prefix. It can be built from
 * fields, copied from another entry, read from a parcel, or parsed from a single "+"-separated
 * string by format.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.regex.Pattern;

@Keep
public class Country implements Parcelable {

    public static final String PULS_SIGN = "+";

    public String name;
    public String language;
    public String mobilePrefix;

    /**
     * A null source leaves all three fields null.
     */
    public Country(Country country) {
        if (country == null) {
            return;
        }
        this.name = country.name;
        this.language = country.language;
        this.mobilePrefix = country.mobilePrefix;
    }

    /**
     * Expects exactly three parts: name, code and language. For example, "Name+86+en" gives name
     * "Name", language "en" and prefix "+86". "A+1+" splits into only two parts, because split
     * drops trailing empty strings, so it returns null.
     */
    public static Country format(String country) {
        if (TextUtils.isEmpty(country)) {
            return null;
        }

        // The "+" is quoted so that it is matched literally and not read as a regex quantifier.
        String[] countryArr = country.split(Pattern.quote(PULS_SIGN));
        if(countryArr.length != 3) {
            return null;
        }

        return new Country(countryArr[0], countryArr[2], PULS_SIGN + countryArr[1]);
    }

    /**
     * Non-empty values are trimmed. Null or empty values are stored unchanged.
     */
    public Country(String name, String language, String mobilePrefix) {
        this.name = TextUtils.isEmpty(name) ? name : name.trim();
        this.language = TextUtils.isEmpty(language) ? language : language.trim();
        this.mobilePrefix = TextUtils.isEmpty(mobilePrefix) ? mobilePrefix : mobilePrefix.trim();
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

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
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
