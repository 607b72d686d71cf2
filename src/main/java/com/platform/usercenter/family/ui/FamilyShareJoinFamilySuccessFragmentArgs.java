/*
 * Reads the two required string arguments of the join success screen, userName and accountName,
 * out of a Bundle into an immutable holder. fromBundle is the only way to create an instance, and
 * it checks each key in turn. It throws IllegalArgumentException when a key is absent or its value
 * is null, so both getters return non-null strings afterwards. The keys match those written by
 * FamilyShareInviteListFragmentDirections.ActionFragmentJoinSuccess.getArguments. equals, hashCode
 * and toString read the values through the getters.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * 加入家庭的参数
 */
public class FamilyShareJoinFamilySuccessFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FamilyShareJoinFamilySuccessFragmentArgs() {
    }

    @NonNull
    public static FamilyShareJoinFamilySuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FamilyShareJoinFamilySuccessFragmentArgs __result = new FamilyShareJoinFamilySuccessFragmentArgs();
        // Sets the bundle's class loader first, so any Parcelable entries unparcel with this
        // class's loader.
        bundle.setClassLoader(FamilyShareJoinFamilySuccessFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userName")) {
            String userName;
            userName = bundle.getString("userName");
            // A key that is present with a null value is rejected just like a missing key.
            // getString returns null in both cases, so only the containsKey check tells them apart
            // for the error message.
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userName", userName);
        } else {
            throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("accountName")) {
            String accountName;
            accountName = bundle.getString("accountName");
            if (accountName == null) {
                throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("accountName", accountName);
        } else {
            // Because userName is checked first, a bundle missing both keys reports userName as
            // the missing argument.
            throw new IllegalArgumentException("Required argument \"accountName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getUserName() {
        return (String) arguments.get("userName");
    }

    @NonNull
    public String getAccountName() {
        return (String) arguments.get("accountName");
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
        FamilyShareJoinFamilySuccessFragmentArgs that = (FamilyShareJoinFamilySuccessFragmentArgs) object;
        if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        if (arguments.containsKey("accountName") != that.arguments.containsKey("accountName")) {
            return false;
        }
        if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Seeds with 1 and folds in each string hash with the multiplier 31, over the same fields
        // that equals compares.
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FamilyShareJoinFamilySuccessFragmentArgs{"
                + "userName=" + getUserName()
                + ", accountName=" + getAccountName()
                + "}";
    }
}
