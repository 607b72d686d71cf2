/*
 * Holds the single required birthday navigation argument for SelectDateFragment. fromBundle copies
 * it from a Bundle into a map keyed by argument name, and getBirthday, equals, hashCode and
 * toString all read from that map.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectDateFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private SelectDateFragmentArgs() {
    }

    @NonNull
    public static SelectDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectDateFragmentArgs __result = new SelectDateFragmentArgs();
        // Sets the bundle's class loader to this class's loader before any value is read from it.
        bundle.setClassLoader(SelectDateFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException. Because the
        // constructor is private and fromBundle is the only way to build an instance, every
        // instance holds a non-null birthday.
        if (bundle.containsKey("birthday")) {
            String birthday;
            birthday = bundle.getString("birthday");
            if (birthday == null) throw new IllegalArgumentException(
                    "Argument \"birthday\" is marked as non-null but was passed a null value.");
            __result.values.put("birthday", birthday);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"birthday\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getBirthday() {
        return (String) values.get("birthday");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (object == null || getClass() != object.getClass()) { return false; }
        SelectDateFragmentArgs that = (SelectDateFragmentArgs) object;
        // Two instances are equal only when both hold the key and their birthday strings are
        // equal.
        if (values.containsKey("birthday") != that.values.containsKey("birthday")) { return false; }
        if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With one field the result is 31 * 1 + birthday.hashCode(); for example, a birthday whose
        // hash is 10 gives 41.
        result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectDateFragmentArgs{"
                + "birthday=" + getBirthday()
                + "}";
    }
}
