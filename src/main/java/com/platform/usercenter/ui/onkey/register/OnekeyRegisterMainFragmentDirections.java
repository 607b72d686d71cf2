/*
 * Builds the navigation requests that leave the one-key register main screen: each static factory
 * wraps one required string in a NavDirections object. Each object keeps its argument in a private
 * map keyed by the argument name. getArguments copies that value into a new Bundle under the same
 * key, and getActionId gives the navigation action resource to follow. equals and hashCode compare
 * both the argument and the action id, so two requests built from equal strings are
 * interchangeable.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

/**
 * Holds only static factories and nested direction types; there is no instance state here.
 */
public class OnekeyRegisterMainFragmentDirections {
    /**
     * Factory for the SIM-selection action; a null typeBusiness throws IllegalArgumentException
     * from the private constructor rather than producing a request.
     */
    @NonNull
    public static ActionFragmentFragmentMulOnekeySelectSimInfo actionToSelectSimInfo(
            @NonNull String typeBusiness) {
        return new ActionFragmentFragmentMulOnekeySelectSimInfo(typeBusiness);
    }

    /**
     * Factory for the register-tip action; the countryCode it takes ends up under the
     * "countryCode" key that OnekeyRegisterTipFragmentArgs.fromBundle requires.
     */
    @NonNull
    public static ActionFragmentMulOnekeyRegisterTip actionToRegisterTip(
            @NonNull String countryCode) {
        return new ActionFragmentMulOnekeyRegisterTip(countryCode);
    }

    /**
     * Request object with one argument, "type_business"; instances are built only through
     * actionToSelectSimInfo because the constructor is private.
     */
    public static class ActionFragmentFragmentMulOnekeySelectSimInfo
            implements NavDirections {
        /**
         * Raw map of argument name to value; the constructor puts the key, so it is always present
         * on any instance.
         */
        private final HashMap arguments = new HashMap();

        private ActionFragmentFragmentMulOnekeySelectSimInfo(
                @NonNull String typeBusiness) {
            // Enforces the non-null contract at runtime, because the @NonNull annotation alone
            // does not stop a null from arriving.
            if (typeBusiness == null) {
                throw new IllegalArgumentException(
                        "Argument \"type_business\" is marked as non-null but was passed a null value.");
            }
            arguments.put("type_business", typeBusiness);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a fresh Bundle on every call, so callers that change the returned Bundle do
            // not affect this object.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("type_business")) {
                String typeBusiness = (String) arguments.get("type_business");
                __outBundle.putString("type_business", typeBusiness);
            }
            return __outBundle;
        }

        @NonNull
        public String getTypeBusiness() {
            return (String) arguments.get("type_business");
        }

        @Override
        public int getActionId() {
            // The navigation resource id this request follows; equals and hashCode also use it.
            return R.id.action_fragment_fragment_mul_onekey_select_sim_info;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Uses the exact class rather than instanceof, so an object of any other class never
            // compares equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentFragmentMulOnekeySelectSimInfo that
                    = (ActionFragmentFragmentMulOnekeySelectSimInfo) object;
            // A key present on one side and absent on the other makes the objects unequal before
            // the values are compared.
            if (arguments.containsKey("type_business")
                    != that.arguments.containsKey("type_business")) {
                return false;
            }
            if (getTypeBusiness() != null
                    ? !getTypeBusiness().equals(that.getTypeBusiness())
                    : that.getTypeBusiness() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the value hash and the action id with the usual 31 multiplier; for
            // typeBusiness "a" (hash 97) the result is 31 * (31 + 97) + actionId = 3968 +
            // actionId, wrapping silently on int overflow.
            result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentFragmentMulOnekeySelectSimInfo(actionId=" + getActionId() + "){"
                    + "typeBusiness=" + getTypeBusiness()
                    + "}";
        }
    }

    /**
     * Request object for the register-tip dialog carrying one "countryCode" string; the
     * constructor is private, so only actionToRegisterTip creates it.
     */
    public static class ActionFragmentMulOnekeyRegisterTip
            implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentMulOnekeyRegisterTip(
                @NonNull String countryCode) {
            // Same runtime null guard as the other action; the message names the key exactly as it
            // is stored.
            if (countryCode == null) {
                throw new IllegalArgumentException(
                        "Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            arguments.put("countryCode", countryCode);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Copies the single value under the "countryCode" key, which matches the key
            // OnekeyRegisterTipFragmentArgs.fromBundle reads.
            if (arguments.containsKey("countryCode")) {
                String countryCode = (String) arguments.get("countryCode");
                __outBundle.putString("countryCode", countryCode);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCode() {
            return (String) arguments.get("countryCode");
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_mul_onekey_register_tip;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentMulOnekeyRegisterTip that
                    = (ActionFragmentMulOnekeyRegisterTip) object;
            if (arguments.containsKey("countryCode")
                    != that.arguments.containsKey("countryCode")) {
                return false;
            }
            // Null-tolerant value comparison: two nulls count as equal, otherwise String.equals
            // decides.
            if (getCountryCode() != null
                    ? !getCountryCode().equals(that.getCountryCode())
                    : that.getCountryCode() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same scheme as the other action: for a countryCode whose hash is h the result is 961
            // + 31 * h + actionId.
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentMulOnekeyRegisterTip(actionId=" + getActionId() + "){"
                    + "countryCode=" + getCountryCode()
                    + "}";
        }
    }
}
