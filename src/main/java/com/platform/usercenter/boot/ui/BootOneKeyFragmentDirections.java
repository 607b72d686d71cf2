/*
 * Builds NavDirections for the navigations the one-key boot screen can start. The static factory
 * returns a fresh verify-main-login action, and two nested classes each carry their destination's
 * action id and a string-keyed argument map. A caller takes an action, can chain setShowKeyboard,
 * and hands it to a NavController, which reads getActionId and getArguments. getArguments writes
 * every argument, using an empty string or false for any the map lacks. equals and hashCode
 * combine argument presence, argument values and the action id.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootOneKeyFragmentDirections {
    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    /**
     * Action toward the password-login destination, carrying country code and user name only. It
     * has no keyboard flag and no setter, and its private constructor limits creation to code
     * within BootOneKeyFragmentDirections.
     */
    public static class ActionToFragmentBootPasswordLogin implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToFragmentBootPasswordLogin() {
        }


        @NonNull
        public String getCountryCode() {
            return (String)this.arguments.get("countryCode");
        }

        @NonNull
        public String getUserName() {
            return (String)this.arguments.get("userName");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BootOneKeyFragmentDirections.ActionToFragmentBootPasswordLogin that = (BootOneKeyFragmentDirections.ActionToFragmentBootPasswordLogin)object;
                // Presence must match before values are compared, since an absent key and a key
                // mapped to null both read as null through the getters.
                if (this.arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                    return false;
                } else if (this.getCountryCode() != null ? !this.getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                    return false;
                } else if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                    return false;
                } else if (this.getUserName() != null ? !this.getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int getActionId() {
            return R.id.action_to_fragment_boot_password_login;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                bundle.putString("countryCode", (String)this.arguments.get("countryCode"));
            } else {
                bundle.putString("countryCode", "");
            }

            if (this.arguments.containsKey("userName")) {
                bundle.putString("userName", (String)this.arguments.get("userName"));
            } else {
                bundle.putString("userName", "");
            }

            return bundle;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With neither argument set, this gives 31*(31*1+0)+0 = 961, and the next line gives
            // 29791 plus the action id.
            result = 31 * result + (this.getCountryCode() != null ? this.getCountryCode().hashCode() : 0);
            result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionToFragmentBootPasswordLogin(actionId=" + this.getActionId() + "){countryCode=" + this.getCountryCode() + ", userName=" + this.getUserName() + "}";
        }
    }

    /**
     * Action toward the verify-main-login destination, and the type the static factory returns. It
     * has the same arguments as the password action plus a keyboard flag.
     */
    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToFragmentBootVerifyMainLogin() {
        }


        @NonNull
        public String getCountryCode() {
            return (String)this.arguments.get("countryCode");
        }

        public boolean isShowKeyboard() {
            return Boolean.TRUE.equals(this.arguments.get("is_show_keyboard"));
        }

        @NonNull
        public String getUserName() {
            return (String)this.arguments.get("userName");
        }

        /**
         * Returns this so the call can be chained onto the factory result. The boolean is boxed
         * into the map, and even false marks the key as present.
         */
        @NonNull
        public ActionToFragmentBootVerifyMainLogin setShowKeyboard(boolean isShowKeyboard) {
            this.arguments.put("is_show_keyboard", isShowKeyboard);
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BootOneKeyFragmentDirections.ActionToFragmentBootVerifyMainLogin that = (BootOneKeyFragmentDirections.ActionToFragmentBootVerifyMainLogin)object;
                if (this.arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                    return false;
                } else if (this.getCountryCode() != null ? !this.getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                    return false;
                } else if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                    return false;
                } else if (this.getUserName() != null ? !this.getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                    return false;
                } else if (this.arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
                    return false;
                } else if (this.isShowKeyboard() != that.isShowKeyboard()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int getActionId() {
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                bundle.putString("countryCode", (String)this.arguments.get("countryCode"));
            } else {
                bundle.putString("countryCode", "");
            }

            if (this.arguments.containsKey("userName")) {
                bundle.putString("userName", (String)this.arguments.get("userName"));
            } else {
                bundle.putString("userName", "");
            }

            if (this.arguments.containsKey("is_show_keyboard")) {
                bundle.putBoolean("is_show_keyboard", (Boolean)this.arguments.get("is_show_keyboard"));
            } else {
                bundle.putBoolean("is_show_keyboard", false);
            }

            return bundle;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getCountryCode() != null ? this.getCountryCode().hashCode() : 0);
            result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
            // The flag counts as 1 or 0. Example with only setShowKeyboard(true): 31, then 961,
            // then 29791+1 = 29792, then 31*29792 = 923552 plus the action id.
            result = 31 * result + (this.isShowKeyboard() ?1 :0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Values come from the getters, so an unset keyboard flag prints false and unset
            // strings print null, unlike the empty strings getArguments writes.
            return "ActionToFragmentBootVerifyMainLogin(actionId=" + this.getActionId() + "){countryCode=" + this.getCountryCode() + ", userName=" + this.getUserName() + ", isShowKeyboard=" + this.isShowKeyboard() + "}";
        }
    }
}
