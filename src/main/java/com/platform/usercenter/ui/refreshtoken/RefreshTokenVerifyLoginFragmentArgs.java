/*
 * Holds the two navigation arguments of the verify-login fragment. fromBundle copies
 * "from_one_key" and "account_type" into a map after checking them, and the getters cast values
 * back out of that map. A missing key, or a null account_type, throws IllegalArgumentException.
 * equals, hashCode and toString are built from the same two values.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RefreshTokenVerifyLoginFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by the bundle key names, which is why both getters cast.
     */
    private final HashMap argValues = new HashMap();

    /**
     * Private, so fromBundle is the only way to get an instance.
     */
    private RefreshTokenVerifyLoginFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static RefreshTokenVerifyLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefreshTokenVerifyLoginFragmentArgs result = new RefreshTokenVerifyLoginFragmentArgs();
        // The class loader is set before any value is read from the bundle.
        bundle.setClassLoader(RefreshTokenVerifyLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("from_one_key")) {
            boolean fromOneKey = bundle.getBoolean("from_one_key");
            result.argValues.put("from_one_key", fromOneKey);
        } else {
            throw new IllegalArgumentException("Required argument \"from_one_key\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("account_type")) {
            String accountType;
            accountType = bundle.getString("account_type");
            // Rejects a key that is present but holds null, as well as a missing key.
            if (accountType == null) {
                throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
            }
            result.argValues.put("account_type", accountType);
        } else {
            throw new IllegalArgumentException("Required argument \"account_type\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @NonNull
    public String getAccountType() {
        return (String) argValues.get("account_type");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromOneKey() {
        // Unboxes the stored Boolean; fromBundle always stores it, so instances from fromBundle
        // never hit a null.
        return (boolean) argValues.get("from_one_key");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RefreshTokenVerifyLoginFragmentArgs that = (RefreshTokenVerifyLoginFragmentArgs) object;
        // Compares key presence before values, then compares the boolean and the string.
        if (argValues.containsKey("from_one_key") != that.argValues.containsKey("from_one_key")) {
            return false;
        }
        if (getFromOneKey() != that.getFromOneKey()) {
            return false;
        }
        if (argValues.containsKey("account_type") != that.argValues.containsKey("account_type")) {
            return false;
        }
        if (getAccountType() != null ? !getAccountType().equals(that.getAccountType()) : that.getAccountType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For fromOneKey true and accountType "EMAIL": 31*1+1 = 32, then 31*32 = 992, plus the
        // string's hashCode.
        result = 31 * result + (getFromOneKey() ? 1 : 0);
        result = 31 * result + (getAccountType() != null ? getAccountType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefreshTokenVerifyLoginFragmentArgs{"
                + "fromOneKey=" + getFromOneKey()
                + ", accountType=" + getAccountType()
                + "}";
    }
}
