/*
 * Builds navigation directions from the boot verify main-login screen. One factory forwards to a
 * global verify-code login action. The other creates a password-login action whose optional
 * countryCode and userName arguments sit in a map until navigation asks for them as a Bundle. The
 * setters chain and reject null, and equals, hashCode and toString all work from the same two
 * arguments plus the action id.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootVerifyMainLoginFragmentDirections {
    /**
     * Delegates to the global action in NavBootDirections, so both required strings pass through
     * unchanged and no local action class is needed for this route.
     */
    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionToFragmentBootVerifyCodeLogin(@NonNull String countryCode, @NonNull String userName) {
        return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(countryCode, userName);
    }

    /**
     * Returns a fresh action with no arguments stored; getArguments then supplies "" for both
     * until the setters are called.
     */
    @NonNull
    public static ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin() {
        return new ActionToFragmentBootPasswordLogin();
    }

    public static class ActionToFragmentBootPasswordLogin implements NavDirections {
        /**
         * Holds only arguments set through the setters; a missing key means the setter was never
         * called, which getArguments and equals treat differently from a stored value.
         */
        private final HashMap arguments;

        private ActionToFragmentBootPasswordLogin() {
            this.arguments = new HashMap();
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Each key falls back to "" when it was never set, so the destination always receives
            // both strings; e.g. with only setUserName("a") the bundle holds countryCode="" and
            // userName="a".
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                String countryCode = (String) this.arguments.get("countryCode");
                __result.putString("countryCode", countryCode);
            } else {
                __result.putString("countryCode", "");
            }
            if (this.arguments.containsKey("userName")) {
                String userName = (String) this.arguments.get("userName");
                __result.putString("userName", userName);
            } else {
                __result.putString("userName", "");
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_fragment_boot_password_login;
        }

        /**
         * Reads the map directly, so this returns null until setCountryCode has been called,
         * whereas getArguments substitutes "" in that case.
         */
        @NonNull
        public String getCountryCode() {
            return (String) this.arguments.get("countryCode");
        }

        @NonNull
        public String getUserName() {
            return (String) this.arguments.get("userName");
        }

        /**
         * Throws IllegalArgumentException on null and returns this so calls can chain, e.g.
         * actionToFragmentBootPasswordLogin().setCountryCode("86").setUserName("x").
         */
        @NonNull
        public ActionToFragmentBootPasswordLogin setCountryCode(@NonNull String countryCode) {
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            return this;
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setUserName(@NonNull String userName) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userName", userName);
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToFragmentBootPasswordLogin that = (ActionToFragmentBootPasswordLogin) object;
            // Presence of each key is compared before its value, so an action with countryCode set
            // to "" is not equal to one where it was never set, even though both produce the same
            // Bundle.
            if (this.arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                return false;
            }
            if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                return false;
            }
            if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                return false;
            }
            if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // An unset argument contributes 0, the same as an empty string's hash, which keeps the
            // contract with equals: equal actions share a hash, while unequal ones may collide.
            int result = 1;
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToFragmentBootPasswordLogin(actionId=" + getActionId() + "){"
                    + "countryCode=" + getCountryCode()
                    + ", userName=" + getUserName()
                    + "}";
        }
    }
}
