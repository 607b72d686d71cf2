/*
 * Reads and holds the three required string arguments of the go-to-register dialog:
 * "maskTelephone", "countryCallingCode" and "processToken". fromBundle is the only way to build an
 * instance and checks each key in that order, throwing IllegalArgumentException at the first one
 * that is missing or null. So every instance it returns holds three non-null strings, which the
 * getters return unchanged. equals, hashCode and toString cover all three values in the same
 * order.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShowGotoRegisterFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; after fromBundle returns it holds exactly the three keys.
     */
    private final HashMap arguments = new HashMap();

    private ShowGotoRegisterFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ShowGotoRegisterFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ShowGotoRegisterFragmentArgs result = new ShowGotoRegisterFragmentArgs();
        // Sets this class's class loader on the Bundle before the values are read from it.
        bundle.setClassLoader(ShowGotoRegisterFragmentArgs.class.getClassLoader());
        // Locals used only while validating; the stored copies live in the map.
        String maskTelephone;
        String countryCallingCode;
        String processToken;
        // Checked first, so when several keys are missing the exception names maskTelephone.
        if (bundle.containsKey("maskTelephone")) {
            maskTelephone = bundle.getString("maskTelephone");
            if (maskTelephone == null) {
                throw new IllegalArgumentException(
                        "Argument \"maskTelephone\" is marked as non-null but was passed a "
                                + "null value.");
            }
            result.arguments.put("maskTelephone", maskTelephone);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"maskTelephone\" is missing and does not have an "
                            + "android:defaultValue");
        }
        if (bundle.containsKey("countryCallingCode")) {
            countryCallingCode = bundle.getString("countryCallingCode");
            if (countryCallingCode == null) {
                throw new IllegalArgumentException(
                        "Argument \"countryCallingCode\" is marked as non-null but was passed "
                                + "a null value.");
            }
            result.arguments.put("countryCallingCode", countryCallingCode);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"countryCallingCode\" is missing and does not have an "
                            + "android:defaultValue");
        }
        // Last key checked; reaching the return means all three were stored.
        if (bundle.containsKey("processToken")) {
            processToken = bundle.getString("processToken");
            if (processToken == null) {
                throw new IllegalArgumentException(
                        "Argument \"processToken\" is marked as non-null but was passed a null "
                                + "value.");
            }
            result.arguments.put("processToken", processToken);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"processToken\" is missing and does not have an "
                            + "android:defaultValue");
        }
        return result;
    }

    /**
     * Returns the value fromBundle stored under "countryCallingCode", which is non-null on any
     * instance it built.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCallingCode() {
        return (String) arguments.get("countryCallingCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMaskTelephone() {
        return (String) arguments.get("maskTelephone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
        return (String) arguments.get("processToken");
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
        ShowGotoRegisterFragmentArgs that = (ShowGotoRegisterFragmentArgs) object;
        // Each of the three keys is checked for presence on both sides, then compared by value
        // with null-safe equality; the first difference returns false.
        if (arguments.containsKey("maskTelephone") != that.arguments.containsKey("maskTelephone")) {
            return false;
        }
        if (getMaskTelephone() != null ? !getMaskTelephone().equals(that.getMaskTelephone())
                : that.getMaskTelephone() != null) {
            return false;
        }
        if (arguments.containsKey("countryCallingCode")
                != that.arguments.containsKey("countryCallingCode")) {
            return false;
        }
        if (getCountryCallingCode() != null
                ? !getCountryCallingCode().equals(that.getCountryCallingCode())
                : that.getCountryCallingCode() != null) {
            return false;
        }
        if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
            return false;
        }
        if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken())
                : that.getProcessToken() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the three hashes in order: with hashes a, b and c the result is 29791 + 961 * a +
        // 31 * b + c, with int overflow wrapping silently.
        result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
        result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
        result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all three values in the same order that equals and hashCode use.
        return "ShowGotoRegisterFragmentArgs{"
                + "maskTelephone=" + getMaskTelephone()
                + ", countryCallingCode=" + getCountryCallingCode()
                + ", processToken=" + getProcessToken()
                + "}";
    }
}
