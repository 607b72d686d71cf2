/*
 * Turns the argument Bundle of the half-screen traffic step into an object with one required
 * string, "ui_type". The private constructor leaves fromBundle as the only factory. fromBundle
 * throws IllegalArgumentException unless the key exists and maps to a non-null string, so
 * getUiType never returns null on an instance it made.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfTrafficFragmentArgs implements NavArgs {
    private final HashMap argMap = new HashMap();

    private HalfTrafficFragmentArgs() {
    }

    @NonNull
    public static HalfTrafficFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfTrafficFragmentArgs __result = new HalfTrafficFragmentArgs();
        // This changes the class loader of the Bundle the caller passed in, not of a copy.
        bundle.setClassLoader(HalfTrafficFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ui_type")) {
            String uiType;
            uiType = bundle.getString("ui_type");
            if (uiType == null) {
                throw new IllegalArgumentException(
                        "Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            // The value is stored only after the null check, so the map holds the key whenever
            // fromBundle returns normally.
            __result.argMap.put("ui_type", uiType);
        } else {
            throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getUiType() {
        return (String) argMap.get("ui_type");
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
        HalfTrafficFragmentArgs that = (HalfTrafficFragmentArgs) object;
        if (argMap.containsKey("ui_type") != that.argMap.containsKey("ui_type")) {
            return false;
        }
        // Two instances are equal when both ui_type strings are equal by String.equals; null on
        // both sides also counts as equal.
        if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: ui_type "a" has hashCode 97, giving 31 + 97 = 128.
        result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalfTrafficFragmentArgs{"
                + "uiType=" + getUiType()
                + "}";
    }
}
