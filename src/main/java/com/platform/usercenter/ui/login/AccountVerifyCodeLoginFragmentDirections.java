/*
 * Builds the navigation action from the verification-code login screen to the
 * set-password-and-birthday screen. The factory takes the origin, process token and
 * new-registration flag, and the action stores them under from, process_token and new_register,
 * the same keys AccountSetPdBirthdayFragmentArgs.fromBundle requires. getArguments writes all
 * three into the bundle it hands to navigation, and equality and hashing cover the three values
 * plus the action id.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountVerifyCodeLoginFragmentDirections {
    @NonNull
    public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(@NonNull String from,
            @NonNull String processToken, boolean newRegister) {
        return new ActionFragmentLoginSetPdBirthday(from, processToken, newRegister);
    }

    public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
        private final HashMap values = new HashMap();

        private ActionFragmentLoginSetPdBirthday(@NonNull String from,
                @NonNull String processToken, boolean newRegister) {
            // Null strings are rejected with IllegalArgumentException; from is checked first, so
            // when both are null the message names from.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.values.put("from", from);
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
            }
            this.values.put("process_token", processToken);
            // The flag is stored boxed; isNewRegister and getArguments unbox it.
            this.values.put("new_register", newRegister);
        }

        @NonNull
        public String getFrom() {
            return (String) values.get("from");
        }

        @SuppressWarnings("unchecked")
        public boolean isNewRegister() {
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
            ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
            // Key presence is compared before each value; the constructor always stores all three
            // keys, so presence never differs between two instances.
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
            // The action id is part of equality, as it is in hashCode.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the values and the action id with multiplier 31 and the flag as 1 or 0: for
            // from "a", token "b" and true the running value is 126047 before the last step, so
            // the result is 3907457 plus the action id.
            int result = 1;
            result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
            result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
            result = 31 * result + (isNewRegister() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_set_pd_birthday;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Each key is written only when present, but the constructor stores all three, so the
            // bundle always holds from and process_token as strings and new_register as a boolean,
            // which the destination's argument parser requires.
            Bundle __outBundle = new Bundle();
            if (values.containsKey("from")) {
                String from = (String) values.get("from");
                __outBundle.putString("from", from);
            }
            if (values.containsKey("process_token")) {
                String processToken = (String) values.get("process_token");
                __outBundle.putString("process_token", processToken);
            }
            if (values.containsKey("new_register")) {
                boolean newRegister = (boolean) values.get("new_register");
                __outBundle.putBoolean("new_register", newRegister);
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
                    + "from=" + getFrom()
                    + ", processToken=" + getProcessToken()
                    + ", newRegister=" + isNewRegister()
                    + "}";
        }
    }
}
