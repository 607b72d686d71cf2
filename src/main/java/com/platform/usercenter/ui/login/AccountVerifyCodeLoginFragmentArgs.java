/*
 * Parses and holds the single navigation argument of the verification-code login screen, from.
 * fromBundle throws IllegalArgumentException when the key is missing or maps to null, so getFrom
 * never returns null for an instance it built; equals and hashCode compare only that one value.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountVerifyCodeLoginFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private AccountVerifyCodeLoginFragmentArgs() {
    }

    @NonNull
    public static AccountVerifyCodeLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AccountVerifyCodeLoginFragmentArgs __result = new AccountVerifyCodeLoginFragmentArgs();
        bundle.setClassLoader(AccountVerifyCodeLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            // containsKey is true for a key mapped to null, so the value itself is checked as
            // well.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getFrom() {
        return (String) values.get("from");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AccountVerifyCodeLoginFragmentArgs that = (AccountVerifyCodeLoginFragmentArgs) object;
        if (values.containsKey("from") != that.values.containsKey("from")) {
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
        // With one field the hash is 31 plus the string's hash, so from "a" gives 31 + 97 = 128.
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccountVerifyCodeLoginFragmentArgs{"
                + "from=" + getFrom()
                + "}";
    }
}
