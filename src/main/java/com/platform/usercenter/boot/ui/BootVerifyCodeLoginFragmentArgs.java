/*
 * Holds the two navigation arguments of the verification screen, processToken and from, parsed
 * from a Bundle into a private map. fromBundle is the only way to build an instance, so after it
 * returns both values are present and non-null; otherwise it throws IllegalArgumentException.
 * Equality, hashing and toString use both values.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootVerifyCodeLoginFragmentArgs implements NavArgs {
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final HashMap values = new HashMap();

    private BootVerifyCodeLoginFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static BootVerifyCodeLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BootVerifyCodeLoginFragmentArgs __result = new BootVerifyCodeLoginFragmentArgs();
        // Sets the class loader on the bundle before any value is read from it.
        bundle.setClassLoader(BootVerifyCodeLoginFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException, with different
        // messages.
        if (bundle.containsKey("processToken")) {
            String processToken;
            processToken = bundle.getString("processToken");
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("processToken", processToken);
        } else {
            throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
        return (String) values.get("from");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
        return (String) values.get("processToken");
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
        BootVerifyCodeLoginFragmentArgs that = (BootVerifyCodeLoginFragmentArgs) object;
        // For each key it compares presence first and then the values, with a null-safe equals.
        if (values.containsKey("processToken") != that.values.containsKey("processToken")) {
            return false;
        }
        if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
            return false;
        }
        if (values.containsKey("from") != that.values.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the hashes with a multiplier of 31, processToken first, then from; a null value
        // counts as 0.
        result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "BootVerifyCodeLoginFragmentArgs{"
                + "processToken=" + getProcessToken()
                + ", from=" + getFrom()
                + "}";
    }
}
