/*
 * Holds this dialog's navigation arguments: one required, non-null string, from_log_tag.
 * fromBundle checks the bundle and copies the value into a map, and equals, hashCode and toString
 * work on that single value.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RefreshTokenPwdLoginFragmentArgs implements NavArgs {
    private final HashMap argValues = new HashMap();

    private RefreshTokenPwdLoginFragmentArgs() {
    }

    @NonNull
    public static RefreshTokenPwdLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RefreshTokenPwdLoginFragmentArgs __result = new RefreshTokenPwdLoginFragmentArgs();
        // The class loader is set so that any parcelable values in the bundle are read with this
        // app's loader.
        bundle.setClassLoader(RefreshTokenPwdLoginFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException, so getFromLogTag
        // never returns null for an instance built here.
        if (bundle.containsKey("from_log_tag")) {
            String fromLogTag;
            fromLogTag = bundle.getString("from_log_tag");
            if (fromLogTag == null) {
                throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            __result.argValues.put("from_log_tag", fromLogTag);
        } else {
            throw new IllegalArgumentException("Required argument \"from_log_tag\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getFromLogTag() {
        return (String) argValues.get("from_log_tag");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RefreshTokenPwdLoginFragmentArgs that = (RefreshTokenPwdLoginFragmentArgs) object;
        if (argValues.containsKey("from_log_tag") != that.argValues.containsKey("from_log_tag")) {
            return false;
        }
        // Null-safe string comparison: two null tags count as equal.
        if (getFromLogTag() != null ? !getFromLogTag().equals(that.getFromLogTag()) : that.getFromLogTag() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and mixes in one value; for example, a null tag yields 31 * 1 + 0 = 31.
        result = 31 * result + (getFromLogTag() != null ? getFromLogTag().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefreshTokenPwdLoginFragmentArgs{"
                + "fromLogTag=" + getFromLogTag()
                + "}";
    }
}
