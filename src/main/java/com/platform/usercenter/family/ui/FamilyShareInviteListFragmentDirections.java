/*
 * Builds the navigation action from the invite list screen to the join success screen, carrying a
 * user name and an account name. toActionFragmentJoinSuccess constructs an
 * ActionFragmentJoinSuccess, which rejects nulls and stores both strings in a map. getArguments
 * exposes them as a fresh Bundle, and getActionId supplies the fixed action id. The bundle keys
 * "userName" and "accountName" are the ones FamilyShareJoinFamilySuccessFragmentArgs.fromBundle
 * requires. equals and hashCode cover both strings and the action id.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.family.R;

import java.util.HashMap;

public class FamilyShareInviteListFragmentDirections {



    @NonNull
    public static ActionFragmentJoinSuccess toActionFragmentJoinSuccess(@NonNull String userName,
            @NonNull String accountName) {
        return new ActionFragmentJoinSuccess(userName, accountName);
    }

    public static class ActionFragmentJoinSuccess implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Checks each argument for null in order, so a null userName fails before accountName is
         * looked at. The annotations alone do not stop a Java caller passing null, so this runtime
         * check still runs.
         */
        private ActionFragmentJoinSuccess(@NonNull String userName,
                @NonNull String accountName) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userName", userName);
            if (accountName == null) {
                throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("accountName", accountName);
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
            ActionFragmentJoinSuccess that = (ActionFragmentJoinSuccess) object;
            if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                return false;
            }
            // Null-safe string comparison, although the constructor never stores null.
            if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                return false;
            }
            if (arguments.containsKey("accountName") != that.arguments.containsKey("accountName")) {
                return false;
            }
            if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines userName, accountName and the action id with the multiplier 31, starting
            // from 1, over the same fields that equals compares.
            int result = 1;
            result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
            result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_join_success;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changes to the returned bundle never reach
            // the stored map. A key is written only when it is present in the map, and the
            // constructor always fills both.
            Bundle __result = new Bundle();
            if (arguments.containsKey("userName")) {
                String userName = (String) arguments.get("userName");
                __result.putString("userName", userName);
            }
            if (arguments.containsKey("accountName")) {
                String accountName = (String) arguments.get("accountName");
                __result.putString("accountName", accountName);
            }
            return __result;
        }

        @Override
        public String toString() {
            return "ActionFragmentJoinSuccess(actionId=" + getActionId() + "){"
                    + "userName=" + getUserName()
                    + ", accountName=" + getAccountName()
                    + "}";
        }
    }
}
