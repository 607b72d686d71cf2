/*
 * Provides the request that moves the half-screen traffic step to the set-password/birthday step.
 * It has the same four arguments, keys and action id as the request of the same name in
 * HalfSmsUpFragmentDirections, but it is a distinct class. Because equals compares getClass, an
 * instance of this class never equals the SMS step's request, even when every argument matches.
 * The static factory passes its arguments to the private constructor, which rejects null strings
 * and fills the map that getArguments later copies into a Bundle.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfTrafficFragmentDirections {
    @NonNull
    public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
            @NonNull String from, @NonNull String processToken, @NonNull String uiType,
            boolean newRegister) {
        // Any IllegalArgumentException from a null string comes out of this call, before any
        // navigation starts.
        return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
    }

    public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
        /**
         * Every getter casts what it reads from this raw map, so each value must keep the type its
         * getter expects: String for the three strings and a boxed Boolean for "new_register".
         */
        private final HashMap argMap = new HashMap();

        private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
                @NonNull String uiType, boolean newRegister) {
            // All checks run before anything is stored, so a failed call leaves no partly filled
            // object.
            if (from == null) {
                throw new IllegalArgumentException(
                        "Argument \"from\" is marked as non-null but was passed a null value.");
            }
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
            // A new Bundle is built on each call, so changing a returned Bundle affects neither
            // this object nor later calls.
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
            // The SMS step's request uses the same action id; the destination is resolved from the
            // navigation graph entry with this id, not from this class.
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
            // Arguments are compared in the order from, process_token, ui_type, new_register, each
            // first on key presence and then on value, and the action id is compared last.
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
            // Two requests that differ only in newRegister end with hash codes exactly 31 apart,
            // because the 1-or-0 term is multiplied by 31 once more before the action id is added.
            result = 31 * result + (getNewRegister() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output lists the action id and then the four arguments in the same order as the
            // fields.
            return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
                    + "from=" + getFrom()
                    + ", processToken=" + getProcessToken()
                    + ", uiType=" + getUiType()
                    + ", newRegister=" + getNewRegister()
                    + "}";
        }
    }
}
