/*
 * Builds the navigation action from the SIM selection dialog to the main verify login screen. Only
 * the show-keyboard flag can be set, so getArguments sends countryCode and userName as empty
 * strings, and the flag as whatever setShowKeyboard stored, or false. The factory returns a new
 * action, setShowKeyboard returns the same object for chaining, and the navigation library reads
 * getActionId and getArguments; equals, hashCode and toString read through the getters.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootSelectSimDialogFragmentDirections {
    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        /**
         * Only setShowKeyboard writes to this map, so it holds at most the is_show_keyboard key.
         */
        private final HashMap arguments = new HashMap();

        private ActionToFragmentBootVerifyMainLogin() {
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCode() {
            return (String) arguments.get("countryCode");
        }

        @SuppressWarnings("unchecked")
        public boolean isShowKeyboard() {
            // A flag that was never set reads as false, the same default getArguments sends.
            return Boolean.TRUE.equals(arguments.get("is_show_keyboard"));
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUserName() {
            return (String) arguments.get("userName");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionToFragmentBootVerifyMainLogin setShowKeyboard(boolean showKeyboard) {
            // Storing the boxed value marks the key as set, even for false, and equals then tells
            // it apart from a flag that was never set.
            this.arguments.put("is_show_keyboard", showKeyboard);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // With no setter for these two keys, the else branches run for countryCode and
            // userName; for example, after setShowKeyboard(true) the Bundle holds "", "" and true.
            if (arguments.containsKey("countryCode")) {
                __result.putString("countryCode", (String) arguments.get("countryCode"));
            } else {
                __result.putString("countryCode", "");
            }
            if (arguments.containsKey("userName")) {
                __result.putString("userName", (String) arguments.get("userName"));
            } else {
                __result.putString("userName", "");
            }
            if (arguments.containsKey("is_show_keyboard")) {
                __result.putBoolean("is_show_keyboard", (Boolean) arguments.get("is_show_keyboard"));
            } else {
                __result.putBoolean("is_show_keyboard", false);
            }
            return __result;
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
            ActionToFragmentBootVerifyMainLogin that = (ActionToFragmentBootVerifyMainLogin) object;
            if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                return false;
            }
            if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                return false;
            }
            if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                return false;
            }
            if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                return false;
            }
            // Presence is checked before value, so an action given setShowKeyboard(false) is not
            // equal to one whose flag was never set.
            if (arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
                return false;
            }
            if (isShowKeyboard() != that.isShowKeyboard()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            int result = 1;
            // With nothing set each argument term adds 0, giving 31*29791 = 923521 plus the action
            // id; after setShowKeyboard(true) the third step gives 29792, so the result is 923552
            // plus the id.
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
            result = 31 * result + (isShowKeyboard() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
                    + "countryCode=" + getCountryCode()
                    + ", userName=" + getUserName()
                    + ", isShowKeyboard=" + isShowKeyboard()
                    + "}";
        }
    }
}
