/*
 * Typed holder for the two string navigation arguments of the set-password sheet, read from a
 * Bundle. The constructor is private, so fromBundle is the only way to build one. fromBundle
 * throws IllegalArgumentException when userName or avatarUrl is missing or null, so a built
 * instance always holds both as non-null strings. The getters, equals, hashCode and toString all
 * read the same two map entries.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfAccountSetPasswordFragmentArgs implements NavArgs {
    /**
     * Untyped map keyed by argument name. Only fromBundle fills it, and it stores Strings there,
     * so the casts in the getters hold.
     */
    private final HashMap values = new HashMap();

    private HalfAccountSetPasswordFragmentArgs() {
    }

    @NonNull
    public static HalfAccountSetPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfAccountSetPasswordFragmentArgs __result = new HalfAccountSetPasswordFragmentArgs();
        // The bundle's class loader is set before anything is read, so values unparcel with this
        // app's classes.
        bundle.setClassLoader(HalfAccountSetPasswordFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userName")) {
            String userName;
            userName = bundle.getString("userName");
            // Presence and non-null are checked separately. An absent key fails with the "missing"
            // message and a key mapped to null fails with the "non-null" message; empty strings
            // pass both checks.
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("userName", userName);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("avatarUrl")) {
            String avatarUrl;
            avatarUrl = bundle.getString("avatarUrl");
            if (avatarUrl == null) {
                throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("avatarUrl", avatarUrl);
        } else {
            throw new IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getAvatarUrl() {
        return (String) values.get("avatarUrl");
    }

    @NonNull
    public String getUserName() {
        return (String) values.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HalfAccountSetPasswordFragmentArgs that = (HalfAccountSetPasswordFragmentArgs) object;
        // For each argument, key presence is compared first and then the values, using a
        // null-aware equals.
        if (values.containsKey("userName") != that.values.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        if (values.containsKey("avatarUrl") != that.values.containsKey("avatarUrl")) {
            return false;
        }
        if (getAvatarUrl() != null ? !getAvatarUrl().equals(that.getAvatarUrl()) : that.getAvatarUrl() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two values with the usual multiplier of 31. With hashes u and a, the result
        // is 31*(31+u)+a, which is 961+31u+a, with int overflow wrapping.
        int result = 1;
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        result = 31 * result + (getAvatarUrl() != null ? getAvatarUrl().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalfAccountSetPasswordFragmentArgs{"
                + "userName=" + getUserName()
                + ", avatarUrl=" + getAvatarUrl()
                + "}";
    }

}
