/*
 * Parses and holds this screen's two navigation arguments, "show_skip" and "from", read from a
 * Bundle. fromBundle is the only way to create an instance and throws IllegalArgumentException
 * when either key is missing or "from" is null. As a result, the getters never see an absent
 * value, and equals, hashCode and toString work on the stored map.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Values are kept in an untyped map keyed by the Bundle key names, and callers go through the
 * typed getters.
 */
public class AccountLoginSetPwdFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private AccountLoginSetPwdFragmentArgs() {
    }

    @NonNull
    public static AccountLoginSetPwdFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AccountLoginSetPwdFragmentArgs __result = new AccountLoginSetPwdFragmentArgs();
        // Sets the Bundle's class loader to this class's before any value is read from it.
        bundle.setClassLoader(AccountLoginSetPwdFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("show_skip")) {
            boolean showSkip;
            showSkip = bundle.getBoolean("show_skip");
            __result.arguments.put("show_skip", showSkip);
        } else {
            throw new IllegalArgumentException("Required argument \"show_skip\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getFrom() {
        return (String) arguments.get("from");
    }

    public boolean getShowSkip() {
        // Unboxes the stored Boolean; the key is always present because fromBundle either stores
        // it or throws.
        return (boolean) arguments.get("show_skip");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AccountLoginSetPwdFragmentArgs that = (AccountLoginSetPwdFragmentArgs) object;
        // Compares whether each key is present, and then its value, so two instances are equal
        // only when both arguments match.
        if (arguments.containsKey("show_skip") != that.arguments.containsKey("show_skip")) {
            return false;
        }
        if (getShowSkip() != that.getShowSkip()) {
            return false;
        }
        if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, showSkip true and from "a" give 31*1+1 = 32, then 32*31 + "a".hashCode()
        // (97) = 1089.
        result = 31 * result + (getShowSkip() ? 1 : 0);
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccountLoginSetPwdFragmentArgs{"
                + "showSkip=" + getShowSkip()
                + ", from=" + getFrom()
                + "}";
    }
}
