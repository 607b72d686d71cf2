/*
 * Reads the single required "ui_type" string out of a fragment's argument Bundle and exposes it
 * through getUiType. fromBundle is the only way to get an instance. It rejects a Bundle that lacks
 * the key or holds null under it, so any object it returns carries a non-null value.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfSmsUpFragmentArgs implements NavArgs {
    private final HashMap argMap = new HashMap();

    private HalfSmsUpFragmentArgs() {
    }

    @NonNull
    public static HalfSmsUpFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfSmsUpFragmentArgs __result = new HalfSmsUpFragmentArgs();
        // The class loader is set on the caller's own Bundle, so the change stays on that Bundle
        // after this method returns.
        bundle.setClassLoader(HalfSmsUpFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ui_type")) {
            String uiType;
            // Bundle.getString gives null both for a stored null and for a value of another type,
            // so either case ends in the exception below.
            uiType = bundle.getString("ui_type");
            if (uiType == null) {
                throw new IllegalArgumentException(
                        "Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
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
        HalfSmsUpFragmentArgs that = (HalfSmsUpFragmentArgs) object;
        if (argMap.containsKey("ui_type") != that.argMap.containsKey("ui_type")) {
            return false;
        }
        if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a ui_type whose hashCode is h gives 31*1 + h = 31 + h.
        result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalfSmsUpFragmentArgs{"
                + "uiType=" + getUiType()
                + "}";
    }
}
