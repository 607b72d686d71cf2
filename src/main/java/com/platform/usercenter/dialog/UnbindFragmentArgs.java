/*
 * Reads and writes the unbind dialog's single navigation argument, the account type under "type";
 * fromBundle rejects a missing or null value and toBundle writes it back under the same key, so
 * the two round-trip.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the unbind dialog: the type of the bound account to unbind ("MOBILE" or "EMAIL"),
 * passed under "type" as the settings page's unbind action puts it.
 */
public class UnbindFragmentArgs implements NavArgs {

    private final String accountType;

    private UnbindFragmentArgs(@NonNull String accountType) {
        this.accountType = accountType;
    }

    @NonNull
    public static UnbindFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(UnbindFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null are rejected separately, each with its own message;
        // an empty string passes both checks.
        if (!bundle.containsKey("type")) {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        String type = bundle.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        return new UnbindFragmentArgs(type);
    }

    @NonNull
    public String getAccountType() {
        return accountType;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("type", accountType);
        return bundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        // accountType cannot be null here, since the constructor is private and only fromBundle
        // calls it, after its null check.
        return accountType.equals(((UnbindFragmentArgs) object).accountType);
    }

    @Override
    public int hashCode() {
        return accountType.hashCode();
    }

    @Override
    public String toString() {
        return "UnbindFragmentArgs{accountType=" + accountType + "}";
    }
}
