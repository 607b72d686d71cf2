/*
 * Holds the navigation argument "from_tag" as a typed, non-null string read from a Bundle.
 * fromBundle is the only way to build an instance, since the constructor is private. It rejects a
 * bundle that lacks the key or stores null under it, so getFromTag returns a string for every
 * instance. equals, hashCode and toString all depend on that one key.
 */
package com.platform.usercenter.ui.modifyname;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ModifyNameActivityArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; after fromBundle it holds exactly one entry, "from_tag".
     */
    private final HashMap arguments = new HashMap();
    private ModifyNameActivityArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ModifyNameActivityArgs fromBundle(@NonNull Bundle bundle) {
        ModifyNameActivityArgs __result = new ModifyNameActivityArgs();
        // Makes values in the bundle unparcel with this class's loader.
        bundle.setClassLoader(ModifyNameActivityArgs.class.getClassLoader());
        if (bundle.containsKey("from_tag")) {
            String fromTag;
            fromTag = bundle.getString("from_tag");
            if (fromTag == null) {
                // A key present with a null value fails here, separately from a missing key below.
                throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from_tag", fromTag);
        } else {
            throw new IllegalArgumentException("Required argument \"from_tag\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFromTag() {
        return (String) arguments.get("from_tag");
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
        ModifyNameActivityArgs that = (ModifyNameActivityArgs) object;
        // Both sides built by fromBundle always have the key, so this check passes for any pair
        // made that way.
        if (arguments.containsKey("from_tag") != that.arguments.containsKey("from_tag")) {
            return false;
        }
        // Null-safe string comparison, so two equal tags give equal args.
        if (getFromTag() != null ? !getFromTag().equals(that.getFromTag()) : that.getFromTag() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For tag "x": 31 * 1 + 120 = 151.
        result = 31 * result + (getFromTag() != null ? getFromTag().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ModifyNameActivityArgs{"
                + "fromTag=" + getFromTag()
                + "}";
    }
}
