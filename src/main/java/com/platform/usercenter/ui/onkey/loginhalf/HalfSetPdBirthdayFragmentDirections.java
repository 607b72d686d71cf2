/*
 * Builds the navigation request that takes the half-screen set-password/birthday step to its
 * date-selection dialog, carrying the current birthday string. The static factory is the way in,
 * since the nested class's constructor is private. The resulting object keeps the birthday in a
 * map and copies it into a Bundle when the navigation library asks for arguments. Equality and
 * hashing take in both the birthday and the action id, so two requests match only when both agree.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfSetPdBirthdayFragmentDirections {
    @NonNull
    public static ActionSetPwdBirthdayToDialogSelectDate actionSetPwdBirthdayToDialogSelectDate(
            @NonNull String birthday) {
        // A null birthday makes the constructor throw IllegalArgumentException, so no request
        // exists without one.
        return new ActionSetPwdBirthdayToDialogSelectDate(birthday);
    }

    public static class ActionSetPwdBirthdayToDialogSelectDate implements NavDirections {
        private final HashMap argMap = new HashMap();

        private ActionSetPwdBirthdayToDialogSelectDate(@NonNull String birthday) {
            // The check runs even though the parameter is @NonNull, because that annotation is not
            // enforced at run time; a null fails here at once instead of later, when the dialog
            // reads its argument.
            if (birthday == null) {
                throw new IllegalArgumentException(
                        "Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            argMap.put("birthday", birthday);
        }

        @NonNull
        public String getBirthday() {
            return (String) argMap.get("birthday");
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // The constructor always puts this key, so the Bundle always carries "birthday" as a
            // string.
            if (argMap.containsKey("birthday")) {
                String birthday = (String) argMap.get("birthday");
                __outArguments.putString("birthday", birthday);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_set_pwd_birthday_to_dialog_select_date;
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
            ActionSetPwdBirthdayToDialogSelectDate that = (ActionSetPwdBirthdayToDialogSelectDate) object;
            if (argMap.containsKey("birthday") != that.argMap.containsKey("birthday")) {
                return false;
            }
            if (getBirthday() != null ? !getBirthday().equals(that.getBirthday())
                    : that.getBirthday() != null) {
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
            // Example: with a null birthday, result becomes 31*1 + 0 = 31, and the next step gives
            // 31*31 + actionId = 961 + actionId.
            result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSetPwdBirthdayToDialogSelectDate(actionId=" + getActionId() + "){"
                    + "birthday=" + getBirthday()
                    + "}";
        }
    }
}
