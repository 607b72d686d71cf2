/*
 * Parses and holds the set-password dialog's navigation arguments. fromBundle checks the required
 * show_skip flag and the non-null from string, stores both in a map, and the getters read from
 * that map.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfLoginSetPwdFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; fromBundle fills it with exactly two entries, show_skip and from.
     */
    @SuppressWarnings("WeakerAccess")
    private final HashMap values = new HashMap();

    private HalfLoginSetPwdFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static HalfLoginSetPwdFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HalfLoginSetPwdFragmentArgs __result = new HalfLoginSetPwdFragmentArgs();
        // Sets the bundle's class loader to this class's loader before any values are read.
        bundle.setClassLoader(HalfLoginSetPwdFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("show_skip")) {
            boolean showSkip;
            showSkip = bundle.getBoolean("show_skip");
            __result.values.put("show_skip", showSkip);
        } else {
            // No default is declared, so a missing flag fails at once instead of silently becoming
            // false.
            throw new IllegalArgumentException("Required argument \"show_skip\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            // A key that is present but holds null is rejected just like an absent key.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
        return (String) values.get("from");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowSkip() {
        // Unboxes the stored Boolean; instances come only from fromBundle, which always stores
        // this key.
        return (boolean) values.get("show_skip");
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
        HalfLoginSetPwdFragmentArgs that = (HalfLoginSetPwdFragmentArgs) object;
        // Compares key presence first, then values; from is compared with equals in a
        // null-tolerant way.
        if (values.containsKey("show_skip") != that.values.containsKey("show_skip")) {
            return false;
        }
        if (getShowSkip() != that.getShowSkip()) {
            return false;
        }
        if (values.containsKey("from") != that.values.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Combines with multiplier 31: showSkip true and from "a" give 31*1+1 = 32, then 31*32+97
        // = 1089.
        result = 31 * result + (getShowSkip() ? 1 : 0);
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "HalfLoginSetPwdFragmentArgs{"
                + "showSkip=" + getShowSkip()
                + ", from=" + getFrom()
                + "}";
    }
}
