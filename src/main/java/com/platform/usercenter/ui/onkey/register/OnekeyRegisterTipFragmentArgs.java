/*
 * Reads and holds the single required argument of the register-tip dialog, "countryCode".
 * Instances are made only by fromBundle, which checks the key before storing it. The getter,
 * equals, hashCode and toString then read that stored value.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OnekeyRegisterTipFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    /**
     * Private so that fromBundle, with its checks, is the only way to create an instance.
     */
    private OnekeyRegisterTipFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static OnekeyRegisterTipFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OnekeyRegisterTipFragmentArgs result = new OnekeyRegisterTipFragmentArgs();
        // Points the Bundle at this class's class loader before any value is read from it.
        bundle.setClassLoader(OnekeyRegisterTipFragmentArgs.class.getClassLoader());
        // Both a missing key and a key mapped to null throw IllegalArgumentException, each with
        // its own message, so a returned instance always holds a non-null countryCode.
        if (bundle.containsKey("countryCode")) {
            String countryCode;
            countryCode = bundle.getString("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException(
                        "Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("countryCode", countryCode);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"countryCode\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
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
        OnekeyRegisterTipFragmentArgs that
                = (OnekeyRegisterTipFragmentArgs) object;
        if (arguments.containsKey("countryCode")
                != that.arguments.containsKey("countryCode")) {
            return false;
        }
        // After the key-presence check, values are compared with null-safe String equality; there
        // is no action id to compare here.
        if (getCountryCode() != null
                ? !getCountryCode().equals(that.getCountryCode())
                : that.getCountryCode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Equals 31 + countryCode.hashCode(); for "CN" that is 31 + 2155 = 2186.
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OnekeyRegisterTipFragmentArgs{"
                + "countryCode=" + getCountryCode()
                + "}";
    }
}
