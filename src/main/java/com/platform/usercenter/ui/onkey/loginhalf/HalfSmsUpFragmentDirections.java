/*
 * Offers the two navigation requests that lead away from the half-screen SMS step. One goes to the
 * global set-password destination and is only passed through to NavMulLoginDirections. The other
 * goes to the set-password/birthday step and is built here. The local request takes three required
 * strings and a flag, checks them in its constructor, and stores them in one map under their
 * Bundle key names. It writes them out as a Bundle when the navigation library calls getArguments.
 * Equality and hashing cover every argument plus the action id.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfSmsUpFragmentDirections {
    @NonNull
    public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
            boolean newRegister, @NonNull String processToken) {
        // Returns the shared request from NavMulLoginDirections unchanged; this class runs no
        // checks of its own on processToken.
        return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(newRegister, processToken);
    }

    @NonNull
    public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
            @NonNull String from, @NonNull String processToken, @NonNull String uiType,
            boolean newRegister) {
        // The parameter order (from, processToken, uiType, newRegister) matches the constructor,
        // so swapping two of the strings still compiles but sends the wrong values.
        return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
    }

    public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
        /**
         * Holds the four arguments under snake_case keys ("process_token", "ui_type",
         * "new_register"), the same keys getArguments writes into the Bundle, while the getters
         * use camel-case names.
         */
        private final HashMap argMap = new HashMap();

        private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
                @NonNull String uiType, boolean newRegister) {
            // The three strings are checked in this order, so when several are null the exception
            // names "from" first.
            if (from == null) {
                throw new IllegalArgumentException(
                        "Argument \"from\" is marked as non-null but was passed a null value.");
            }
            // The message uses the Bundle key "process_token", not the Java parameter name.
            if (processToken == null) {
                throw new IllegalArgumentException(
                        "Argument \"process_token\" is marked as non-null but was passed a null value.");
            }
            if (uiType == null) {
                throw new IllegalArgumentException(
                        "Argument \"ui_type\" is marked as non-null but was passed a null value.");
            }
            argMap.put("from", from);
            argMap.put("process_token", processToken);
            argMap.put("ui_type", uiType);
            // newRegister is stored boxed. getNewRegister unboxes it, and that works because the
            // constructor always puts this key.
            argMap.put("new_register", newRegister);
        }

        @NonNull
        public String getFrom() {
            return (String) argMap.get("from");
        }

        @NonNull
        public String getProcessToken() {
            return (String) argMap.get("process_token");
        }

        @NonNull
        public String getUiType() {
            return (String) argMap.get("ui_type");
        }

        public boolean getNewRegister() {
            return (boolean) argMap.get("new_register");
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // The constructor puts every key, so each containsKey check passes and the Bundle
            // always holds all four values.
            Bundle __outArguments = new Bundle();
            if (argMap.containsKey("from")) {
                String from = (String) argMap.get("from");
                __outArguments.putString("from", from);
            }
            if (argMap.containsKey("process_token")) {
                String processToken = (String) argMap.get("process_token");
                __outArguments.putString("process_token", processToken);
            }
            if (argMap.containsKey("ui_type")) {
                String uiType = (String) argMap.get("ui_type");
                __outArguments.putString("ui_type", uiType);
            }
            if (argMap.containsKey("new_register")) {
                boolean newRegister = (boolean) argMap.get("new_register");
                __outArguments.putBoolean("new_register", newRegister);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_set_pd_birthday;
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
            ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
            // Each argument is compared first on whether its key is present and then on its value.
            // The order is the same one hashCode uses, ending with the action id.
            if (argMap.containsKey("from") != that.argMap.containsKey("from")) {
                return false;
            }
            if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
                return false;
            }
            if (argMap.containsKey("process_token") != that.argMap.containsKey("process_token")) {
                return false;
            }
            if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
                return false;
            }
            if (argMap.containsKey("ui_type") != that.argMap.containsKey("ui_type")) {
                return false;
            }
            if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
                return false;
            }
            if (argMap.containsKey("new_register") != that.argMap.containsKey("new_register")) {
                return false;
            }
            if (getNewRegister() != that.getNewRegister()) {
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
            result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
            result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
            result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
            // The flag adds 1 for true and 0 for false. Example: strings with hashes a, b, c and
            // newRegister true give ((((31 + a)*31 + b)*31 + c)*31 + 1)*31 + actionId, all in
            // wrapping int arithmetic.
            result = 31 * result + (getNewRegister() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
                    + "from=" + getFrom()
                    + ", processToken=" + getProcessToken()
                    + ", uiType=" + getUiType()
                    + ", newRegister=" + getNewRegister()
                    + "}";
        }
    }
}
