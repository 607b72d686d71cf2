/*
 * Parses and holds the three navigation arguments of the set-password-and-birthday screen: from,
 * process_token and new_register. fromBundle is the only way to build an instance, and it rejects
 * a bundle that lacks any of the three keys or holds null for either string, so the getters can
 * cast without null checks. Values live in an untyped HashMap keyed by the bundle key names, and
 * equals, hashCode and toString read them back through the getters.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetPdBirthdayFragmentArgs implements NavArgs {
    /**
     * Keys are the bundle keys; both strings are stored as String and the flag as a boxed Boolean
     * that isNewRegister unboxes.
     */
    private final HashMap values = new HashMap();

    private AccountSetPdBirthdayFragmentArgs() {
    }

    @NonNull
    public static AccountSetPdBirthdayFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AccountSetPdBirthdayFragmentArgs __result = new AccountSetPdBirthdayFragmentArgs();
        bundle.setClassLoader(AccountSetPdBirthdayFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            // containsKey is true for a key mapped to null, so the string value is checked on its
            // own.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("process_token")) {
            String processToken;
            processToken = bundle.getString("process_token");
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("process_token", processToken);
        } else {
            throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("new_register")) {
            boolean newRegister;
            // getBoolean cannot yield null, so only the key's presence is checked for the flag.
            newRegister = bundle.getBoolean("new_register");
            __result.values.put("new_register", newRegister);
        } else {
            throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getFrom() {
        return (String) values.get("from");
    }

    @SuppressWarnings("unchecked")
    public boolean isNewRegister() {
        // The cast unboxes the stored Boolean; fromBundle always stores one, so it is present for
        // any instance.
        return (boolean) values.get("new_register");
    }

    @NonNull
    public String getProcessToken() {
        return (String) values.get("process_token");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AccountSetPdBirthdayFragmentArgs that = (AccountSetPdBirthdayFragmentArgs) object;
        // Key presence is compared before each value; instances from fromBundle always hold all
        // three keys, so in practice only the values decide.
        if (values.containsKey("from") != that.values.containsKey("from")) {
            return false;
        }
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        if (values.containsKey("process_token") != that.values.containsKey("process_token")) {
            return false;
        }
        if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
            return false;
        }
        if (values.containsKey("new_register") != that.values.containsKey("new_register")) {
            return false;
        }
        if (isNewRegister() != that.isNewRegister()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three values with multiplier 31 and the flag as 1 or 0: from "a" (hash 97),
        // process_token "b" (98) and true give ((31+97)*31+98)*31+1 = 126047.
        int result = 1;
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
        result = 31 * result + (isNewRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccountSetPdBirthdayFragmentArgs{"
                + "from=" + getFrom()
                + ", processToken=" + getProcessToken()
                + ", newRegister=" + isNewRegister()
                + "}";
    }
}
