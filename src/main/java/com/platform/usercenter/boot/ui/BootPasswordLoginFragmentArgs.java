/*
 * Turns a Bundle into a read-only holder for two string navigation arguments, country code and
 * user name, with a missing key defaulting to an empty string. The private constructor leaves
 * fromBundle as the only way in; it fills an internal map that the getters, equals, hashCode and
 * toString all read, so two holders built from equal bundles compare equal.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootPasswordLoginFragmentArgs implements NavArgs {
    /**
     * Holds both keys after fromBundle returns, since each branch below either puts one or throws,
     * so the getters never see an absent key.
     */
    private final HashMap arguments = new HashMap();

    private BootPasswordLoginFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static BootPasswordLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BootPasswordLoginFragmentArgs __result = new BootPasswordLoginFragmentArgs();
        bundle.setClassLoader(BootPasswordLoginFragmentArgs.class.getClassLoader());
        // A key that is present but holds null, or a non-String, is rejected: getString returns
        // null for both, so the bundle {countryCode=null} throws while a bundle without the key
        // gives "".
        if (bundle.containsKey("countryCode")) {
            String countryCode;
            countryCode = bundle.getString("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException(
                        "Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("countryCode", countryCode);
        } else {
            __result.arguments.put("countryCode", "");
        }
        // Same rule as countryCode: absent means "", present-but-null throws.
        if (bundle.containsKey("userName")) {
            String userName;
            userName = bundle.getString("userName");
            if (userName == null) {
                throw new IllegalArgumentException(
                        "Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userName", userName);
        } else {
            __result.arguments.put("userName", "");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
        return (String) arguments.get("userName");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BootPasswordLoginFragmentArgs that = (BootPasswordLoginFragmentArgs) object;
        // Presence always matches between two holders built by fromBundle, so in practice equality
        // turns on the two string values.
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // With both values "" each term adds 0: 31*1+0 = 31, then 31*31+0 = 961.
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "BootPasswordLoginFragmentArgs{"
                + "countryCode=" + getCountryCode()
                + ", userName=" + getUserName()
                + "}";
    }
}
