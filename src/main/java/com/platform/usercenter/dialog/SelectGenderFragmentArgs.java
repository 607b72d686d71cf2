/*
 * Holds the single required gender navigation argument for SelectGenderFragment. fromBundle copies
 * it from a Bundle into a map keyed by argument name, and getGender, equals, hashCode and toString
 * all read from that map.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectGenderFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private SelectGenderFragmentArgs() {
    }

    @NonNull
    public static SelectGenderFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectGenderFragmentArgs __result = new SelectGenderFragmentArgs();
        // Sets the bundle's class loader to this class's loader before any value is read from it.
        bundle.setClassLoader(SelectGenderFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException. Because the
        // constructor is private and fromBundle is the only way to build an instance, every
        // instance holds a non-null gender.
        if (bundle.containsKey("gender")) {
            String gender;
            gender = bundle.getString("gender");
            if (gender == null) throw new IllegalArgumentException(
                    "Argument \"gender\" is marked as non-null but was passed a null value.");
            __result.values.put("gender", gender);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"gender\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getGender() {
        return (String) values.get("gender");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (object == null || getClass() != object.getClass()) { return false; }
        SelectGenderFragmentArgs that = (SelectGenderFragmentArgs) object;
        // Two instances are equal only when both hold the key and their gender strings are equal.
        if (values.containsKey("gender") != that.values.containsKey("gender")) { return false; }
        if (getGender() != null ? !getGender().equals(that.getGender()) : that.getGender() != null) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With one field the result is 31 * 1 + gender.hashCode(); for example, a gender whose
        // hash is 5 gives 36.
        result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectGenderFragmentArgs{"
                + "gender=" + getGender()
                + "}";
    }
}
