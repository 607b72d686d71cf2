/*
 * Builds the navigation action from the SMS registration screen to the birthday step, with three
 * arguments: "from", "process_token" and "new_register". actionToSetPdBirthday is the public entry
 * point and forwards to a private constructor that rejects a null from or process token.
 * NavDirections consumers read the destination from getActionId and the arguments from
 * getArguments, which copies the stored map into a new Bundle under the same keys.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountRegisterSmsFragmentDirections {

    @NonNull
    public static ActionFragmentLoginSetPdBirthday actionToSetPdBirthday(@NonNull String from,
                                                                         @NonNull String processToken, boolean isNewRegister) {
        // Both string arguments must be non-null, or the constructor throws
        // IllegalArgumentException; isNewRegister is stored as given.
        return new ActionFragmentLoginSetPdBirthday(from, processToken, isNewRegister);
    }

    /**
     * Arguments are kept in an untyped map keyed by their Bundle names, so the same keys serve
     * getArguments, the getters, equals and hashCode.
     */
    public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
        private final HashMap arguments = new HashMap();

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
            if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
                return false;
            }
            if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
                return false;
            }
            if (arguments.containsKey("process_token") != that.arguments.containsKey("process_token")) {
                return false;
            }
            if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
                return false;
            }
            if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
                return false;
            }
            if (getNewRegister() != that.getNewRegister()) {
                return false;
            }
            // Besides the three arguments, two instances must also target the same action id to be
            // equal.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For example, from "a" (97), processToken "b" (98) and newRegister true give 31+97 =
            // 128, then 128*31+98 = 4066, then 4066*31+1 = 126047, and finally 126047*31 + the
            // action id = 3907457 + action id.
            result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
            result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
            result = 31 * result + (getNewRegister() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
                    + "from=" + getFrom()
                    + ", processToken=" + getProcessToken()
                    + ", newRegister=" + getNewRegister()
                    + "}";
        }

        private ActionFragmentLoginSetPdBirthday(@NonNull String from,
                                                 @NonNull String processToken, boolean isNewRegister) {
            // The null checks run even though the parameters are annotated @NonNull, because the
            // annotation alone does not stop a null at runtime.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("process_token", processToken);
            this.arguments.put("new_register", isNewRegister);
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Each call builds a new Bundle; the containsKey checks copy only the keys the map
            // holds, and the constructor always stores all three.
            Bundle __result = new Bundle();
            if (arguments.containsKey("from")) {
                String from = (String) arguments.get("from");
                __result.putString("from", from);
            }
            if (arguments.containsKey("process_token")) {
                String processToken = (String) arguments.get("process_token");
                __result.putString("process_token", processToken);
            }
            if (arguments.containsKey("new_register")) {
                boolean isNewRegister = (boolean) arguments.get("new_register");
                __result.putBoolean("new_register", isNewRegister);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_set_pd_birthday;
        }

        @NonNull
        public String getFrom() {
            return (String) arguments.get("from");
        }

        @NonNull
        public String getProcessToken() {
            return (String) arguments.get("process_token");
        }

        public boolean getNewRegister() {
            // Unboxes the stored Boolean, which the constructor always puts under "new_register".
            return (boolean) arguments.get("new_register");
        }
    }
}
