/*
 * Parses and holds the one-key dialog's single required ui_type navigation argument. fromBundle
 * rejects a missing key or a null value with IllegalArgumentException, and equality, hashing and
 * toString all derive from that one string.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfOneKeyFragmentArgs implements NavArgs {
    @SuppressWarnings("WeakerAccess")
    private final HashMap values = new HashMap();

    private HalfOneKeyFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static HalfOneKeyFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfOneKeyFragmentArgs __result = new HalfOneKeyFragmentArgs();
        bundle.setClassLoader(HalfOneKeyFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ui_type")) {
            String uiType;
            uiType = bundle.getString("ui_type");
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("ui_type", uiType);
        } else {
            // No default is declared, so a bundle without ui_type fails here rather than yielding
            // null.
            throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
        // Never null for instances built by fromBundle, which is the only way to create one
        // because the constructor is private.
        return (String) values.get("ui_type");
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
        HalfOneKeyFragmentArgs that = (HalfOneKeyFragmentArgs) object;
        // The presence check comes before the null-tolerant value comparison.
        if (values.containsKey("ui_type") != that.values.containsKey("ui_type")) {
            return false;
        }
        if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // For uiType "a" this gives 31*1+97 = 128, so equal arguments always produce equal hashes.
        result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "HalfOneKeyFragmentArgs{"
                + "uiType=" + getUiType()
                + "}";
    }
}
