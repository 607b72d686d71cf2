/*
 * Builds the directions for one global action of the login graph. Its two arguments are held in a
 * map, and getArguments copies them into a fresh Bundle under the keys "show_skip" and "from" for
 * the destination to read. Equality, hashing and toString all read the same two arguments plus the
 * action id.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Global routes of the multi-way (half-screen) login graph: the step that lets a new or one-key
 * account set its password, with the show_skip and from arguments that
 * HalfLoginSetPwdFragmentArgs reads.
 */
public class NavMulLoginDirections {

    private NavMulLoginDirections() {
    }

    @NonNull
    public static ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(boolean showSkip,
            @NonNull String from) {
        return new ActionGlobalOnekeyHalfLoginSetPwd(showSkip, from);
    }

    public static class ActionGlobalOnekeyHalfLoginSetPwd implements NavDirections {
        private final HashMap<String, Object> argMap = new HashMap<>();

        private ActionGlobalOnekeyHalfLoginSetPwd(boolean showSkip, @NonNull String from) {
            // The check comes before any put, so a null from fails at once and every instance
            // holds both keys. getShowSkip's unboxing and hashCode's getFrom().hashCode() rely on
            // that.
            if (from == null) {
                throw new IllegalArgumentException(
                        "Argument \"from\" is marked as non-null but was passed a null value.");
            }
            argMap.put("show_skip", showSkip);
            argMap.put("from", from);
        }

        public boolean getShowSkip() {
            // Unboxes the Boolean stored by the constructor, which is always present.
            return (boolean) argMap.get("show_skip");
        }

        @NonNull
        public String getFrom() {
            return (String) argMap.get("from");
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is made on each call, so callers may change it freely.
            Bundle outArguments = new Bundle();
            outArguments.putBoolean("show_skip", getShowSkip());
            outArguments.putString("from", getFrom());
            return outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_onekey_half_login_set_pwd;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalOnekeyHalfLoginSetPwd that = (ActionGlobalOnekeyHalfLoginSetPwd) object;
            // Two actions are equal when both arguments match and the action id is the same. For
            // example, (true, "a") equals another (true, "a") but not (false, "a").
            return argMap.equals(that.argMap) && getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For showSkip true, from "" (hash 0) and action id X: 1 becomes 31 + 1 = 32, then 32
            // × 31 + 0 = 992, then 992 × 31 + X.
            result = 31 * result + (getShowSkip() ? 1 : 0);
            result = 31 * result + getFrom().hashCode();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalOnekeyHalfLoginSetPwd(actionId=" + getActionId() + "){showSkip="
                    + getShowSkip() + ", from=" + getFrom() + "}";
        }
    }
}
