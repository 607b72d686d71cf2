/*
 * Builds the navigation action that moves from the password login screen to the main verify login
 * screen, carrying a country code, a user name and a show-keyboard flag. The static factory
 * returns an empty action, and callers chain the setters, each of which writes into one private
 * map and returns the same object. The navigation library then reads getActionId and getArguments.
 * getArguments turns the map into a Bundle and fills any key never set with a default, so the
 * receiving screen gets all three keys; equals, hashCode and toString read through the getters.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootPasswordLoginFragmentDirections {
    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        /**
         * Holds only the keys a setter has written; whether a key is present matters to equals and
         * getArguments, which tell a never-set value apart from a set one.
         */
        private final HashMap arguments = new HashMap();

        private ActionToFragmentBootVerifyMainLogin() {
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCountryCode() {
            return (String) arguments.get("countryCode");
        }

        /**
         * Reads the value from the map; a flag that setShowKeyboard never set reads as false, the
         * default getArguments sends.
         */
        @SuppressWarnings("unchecked")
        public boolean isShowKeyboard() {
            return Boolean.TRUE.equals(arguments.get("is_show_keyboard"));
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUserName() {
            return (String) arguments.get("userName");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
            // Null is rejected at set time, so this key only ever holds a non-null string, which
            // getArguments copies into the Bundle as is.
            if (countryCode == null) {
                throw new IllegalArgumentException(
                        "Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionToFragmentBootVerifyMainLogin setShowKeyboard(boolean showKeyboard) {
            // The boolean is stored boxed, so the Boolean cast in getArguments succeeds; storing
            // false still counts as setting the key.
            this.arguments.put("is_show_keyboard", showKeyboard);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionToFragmentBootVerifyMainLogin setUserName(@NonNull String userName) {
            if (userName == null) {
                throw new IllegalArgumentException(
                        "Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userName", userName);
            return this;
        }

        @Override
        public int getActionId() {
            // Resource id of this action in the navigation graph; the navigation library uses it
            // to find the destination.
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Each absent key gets a default: an empty string for countryCode and userName, false
            // for is_show_keyboard. For example, after only setShowKeyboard(true) the Bundle holds
            // countryCode "", userName "" and is_show_keyboard true.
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
            // Key presence is compared before values, so an action given setShowKeyboard(false) is
            // not equal to one whose flag was never set, even though both send false.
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
            // Starts at 1 and multiplies by 31 before adding each part; with nothing set the three
            // argument terms are 0, giving 31*29791 = 923521 plus the action id. Key presence is
            // left out, which keeps equal actions hashing equal because equals is the stricter
            // check.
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
