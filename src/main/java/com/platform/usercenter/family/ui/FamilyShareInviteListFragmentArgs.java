/*
 * Reads the single required boolean navigation argument "is_support_up" out of a Bundle into an
 * immutable holder for the invite list screen. The constructor is private, so fromBundle is the
 * only way to build one. fromBundle throws IllegalArgumentException when the key is absent, so
 * every instance holds a value. equals, hashCode and toString all read that value through
 * isSupportUp.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * 邀请列表参数
 */
public class FamilyShareInviteListFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FamilyShareInviteListFragmentArgs() {
    }

    @NonNull
    public static FamilyShareInviteListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FamilyShareInviteListFragmentArgs __result = new FamilyShareInviteListFragmentArgs();
        // Sets the class loader first, so any Parcelable values in the bundle unparcel with this
        // class's loader before keys are read.
        bundle.setClassLoader(FamilyShareInviteListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("is_support_up")) {
            boolean isSupportUp;
            isSupportUp = bundle.getBoolean("is_support_up");
            __result.arguments.put("is_support_up", isSupportUp);
        } else {
            throw new IllegalArgumentException("Required argument \"is_support_up\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean isSupportUp() {
        // Unboxes the stored Boolean, which is safe because fromBundle guarantees the key is
        // present.
        return (boolean) arguments.get("is_support_up");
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
        FamilyShareInviteListFragmentArgs that = (FamilyShareInviteListFragmentArgs) object;
        if (arguments.containsKey("is_support_up") != that.arguments.containsKey("is_support_up")) {
            return false;
        }
        if (isSupportUp() != that.isSupportUp()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Seeds with 1 and adds the flag, so true hashes to 32 and false to 31.
        result = 31 * result + (isSupportUp() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FamilyShareInviteListFragmentArgs{"
                + "isSupportUp=" + isSupportUp()
                + "}";
    }
}
