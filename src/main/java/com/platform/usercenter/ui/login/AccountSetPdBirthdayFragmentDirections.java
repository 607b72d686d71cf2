/*
 * Builds the navigation action from the set-password-and-birthday screen to the date picker and
 * carries the date the picker opens on. The static factory wraps the constructor, which rejects a
 * null birthday, and getArguments turns the stored value into the bundle the destination reads
 * under the birthday key.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountSetPdBirthdayFragmentDirections {
    @NonNull
    public static ActionSetPwdBirthdayToDialogSelectDate actionSetPwdBirthdayToDialogSelectDate(@NonNull String birthday) {
        return new ActionSetPwdBirthdayToDialogSelectDate(birthday);
    }

    /**
     * Identity covers both the birthday and the fixed action id, in equals and in hashCode.
     */
    public static class ActionSetPwdBirthdayToDialogSelectDate implements NavDirections {
        private final HashMap values = new HashMap();

        private ActionSetPwdBirthdayToDialogSelectDate(@NonNull String birthday) {
            // The annotation does not stop a null at run time, so the constructor rejects it with
            // IllegalArgumentException.
            if (birthday == null) {
                throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            this.values.put("birthday", birthday);
        }

        @NonNull
        public String getBirthday() {
            return (String) values.get("birthday");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSetPwdBirthdayToDialogSelectDate that = (ActionSetPwdBirthdayToDialogSelectDate) object;
            if (values.containsKey("birthday") != that.values.containsKey("birthday")) {
                return false;
            }
            if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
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
            result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_set_pwd_birthday_to_dialog_select_date;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always stores birthday, so the bundle always carries it as a string.
            if (values.containsKey("birthday")) {
                String birthday = (String) values.get("birthday");
                __outBundle.putString("birthday", birthday);
            }
            return __outBundle;
        }
        @Override
        public String toString() {
            return "ActionSetPwdBirthdayToDialogSelectDate(actionId=" + getActionId() + "){"
                    + "birthday=" + getBirthday()
                    + "}";
        }
    }
}
