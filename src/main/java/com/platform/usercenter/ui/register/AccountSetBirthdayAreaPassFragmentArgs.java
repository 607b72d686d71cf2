/*
 * Holds the fragment's navigation arguments in a map keyed by argument name. Its only argument is
 * the required boolean is_new_register, which the auto-register branch reads.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetBirthdayAreaPassFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private AccountSetBirthdayAreaPassFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static AccountSetBirthdayAreaPassFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AccountSetBirthdayAreaPassFragmentArgs __result = new AccountSetBirthdayAreaPassFragmentArgs();
        bundle.setClassLoader(AccountSetBirthdayAreaPassFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("is_new_register")) {
            boolean isNewRegister;
            isNewRegister = bundle.getBoolean("is_new_register");
            __result.values.put("is_new_register", isNewRegister);
        } else {
            throw new IllegalArgumentException("Required argument \"is_new_register\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isNewRegister() {
        // Unboxes the stored Boolean, which fromBundle always puts in the map.
        return (boolean) values.get("is_new_register");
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
        AccountSetBirthdayAreaPassFragmentArgs that = (AccountSetBirthdayAreaPassFragmentArgs) object;
        // Key presence is compared first, so two instances differ if only one of them holds the
        // argument.
        if (values.containsKey("is_new_register") != that.values.containsKey("is_new_register")) {
            return false;
        }
        return isNewRegister() == that.isNewRegister();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Yields 32 when isNewRegister is true and 31 when it is false, which agrees with equals.
        result = 31 * result + (isNewRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AccountSetBirthdayAreaPassFragmentArgs{"
                + "isNewRegister=" + isNewRegister()
                + "}";
    }
}
