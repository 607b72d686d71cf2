/*
 * Describes two navigation actions that carry login arguments to boot login screens for the
 * Android Navigation component. Each action keeps its arguments in a private map, and a
 * NavController reads the action through getActionId and getArguments. getArguments always writes
 * every key, using an empty string or false for any argument that was never put in the map. equals
 * and hashCode let two actions with the same arguments and destination compare as equal.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootOverseaMainFragmentDirections {
    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        /**
         * Keys match the bundle keys, and whether a key is present separates "set" from "default";
         * the raw map holds both String and Boolean values.
         */
        private final HashMap argumentMap = new HashMap();

        private ActionToFragmentBootVerifyMainLogin() {
        }

        @NonNull
        public String getCountryCode() {
            return (String) this.argumentMap.get("countryCode");
        }

        public boolean isShowKeyboard() {
            // Boolean.TRUE.equals gives false for an absent key instead of failing on unboxing a
            // null value.
            return Boolean.TRUE.equals(this.argumentMap.get("is_show_keyboard"));
        }

        @NonNull
        public String getUserName() {
            return (String) this.argumentMap.get("userName");
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setShowKeyboard(boolean showKeyboard) {
            // Autoboxes the flag and returns this so calls can be chained after the factory.
            this.argumentMap.put("is_show_keyboard", showKeyboard);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changing it afterwards does not touch this
            // action's map.
            Bundle __outBundle = new Bundle();
            if (this.argumentMap.containsKey("countryCode")) {
                String countryCode = (String) this.argumentMap.get("countryCode");
                __outBundle.putString("countryCode", countryCode);
            } else {
                // The fallback keeps the key present, so the destination never finds countryCode
                // missing.
                __outBundle.putString("countryCode", "");
            }
            if (this.argumentMap.containsKey("userName")) {
                String userName = (String) this.argumentMap.get("userName");
                __outBundle.putString("userName", userName);
            } else {
                __outBundle.putString("userName", "");
            }
            if (this.argumentMap.containsKey("is_show_keyboard")) {
                // The cast unboxes a Boolean, which holds because setShowKeyboard is the one
                // writer of this key in the code here.
                boolean isShowKeyboard = (Boolean) this.argumentMap.get("is_show_keyboard");
                __outBundle.putBoolean("is_show_keyboard", isShowKeyboard);
            } else {
                __outBundle.putBoolean("is_show_keyboard", false);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The navigation graph resolves this action id to the destination screen.
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    BootOverseaMainFragmentDirections.ActionToFragmentBootVerifyMainLogin that = (BootOverseaMainFragmentDirections.ActionToFragmentBootVerifyMainLogin)object;
                    // Presence is compared before values, so an action with setShowKeyboard(false)
                    // is not equal to a fresh one, even though both produce the same bundle.
                    if (this.argumentMap.containsKey("countryCode") != that.argumentMap.containsKey("countryCode")) {
                        return false;
                    } else {
                        // Null-aware comparison: two absent values count as equal, and a present
                        // value is compared with equals.
                        if (this.getCountryCode() != null) {
                            if (!this.getCountryCode().equals(that.getCountryCode())) {
                                return false;
                            }
                        } else if (that.getCountryCode() != null) {
                            return false;
                        }

                        if (this.argumentMap.containsKey("userName") != that.argumentMap.containsKey("userName")) {
                            return false;
                        } else {
                            if (this.getUserName() != null) {
                                if (!this.getUserName().equals(that.getUserName())) {
                                    return false;
                                }
                            } else if (that.getUserName() != null) {
                                return false;
                            }

                            // After the keyboard flag's presence and value match, the action ids
                            // decide the result.
                            return this.argumentMap.containsKey("is_show_keyboard") != that.argumentMap.containsKey("is_show_keyboard") ? false : (this.isShowKeyboard() != that.isShowKeyboard() ? false : this.getActionId() == that.getActionId());
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the usual 31-multiplier fold over values, not key presence, so equal actions
            // always hash alike. For a fresh action: 1 becomes 31, then 961, then 29791 (keyboard
            // false), and finally 29791 * 31 plus the action id.
            result = 31 * result + (this.getCountryCode() != null ? this.getCountryCode().hashCode() : 0);
            result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
            result = 31 * result + (this.isShowKeyboard() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Reads values through the getters, so an unset string prints as null even though
            // getArguments would send "".
            return "ActionToFragmentBootVerifyMainLogin(actionId=" + this.getActionId() + "){countryCode=" + this.getCountryCode() + ", userName=" + this.getUserName() + ", isShowKeyboard=" + this.isShowKeyboard() + "}";
        }
    }

    /**
     * Same pattern as the action above, but with only the two string arguments, no keyboard flag
     * and no setters.
     */
    public static class ActionToFragmentBootPasswordLogin implements NavDirections {
        private final HashMap argumentMap = new HashMap();

        private ActionToFragmentBootPasswordLogin() {
        }

        @NonNull
        public String getCountryCode() {
            return (String) this.argumentMap.get("countryCode");
        }

        @NonNull
        public String getUserName() {
            return (String) this.argumentMap.get("userName");
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Empty-string fallbacks make sure both keys are always present in the bundle.
            Bundle __outBundle = new Bundle();
            if (this.argumentMap.containsKey("countryCode")) {
                String countryCode = (String) this.argumentMap.get("countryCode");
                __outBundle.putString("countryCode", countryCode);
            } else {
                __outBundle.putString("countryCode", "");
            }

            if (this.argumentMap.containsKey("userName")) {
                String userName = (String) this.argumentMap.get("userName");
                __outBundle.putString("userName", userName);
            } else {
                __outBundle.putString("userName", "");
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The destination here is a different graph action from the one used by the verify
            // login action.
            return R.id.action_to_fragment_boot_password_login;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    BootOverseaMainFragmentDirections.ActionToFragmentBootPasswordLogin that = (BootOverseaMainFragmentDirections.ActionToFragmentBootPasswordLogin)object;
                    // As in the other action, a key present with a null value differs from an
                    // absent key, even though both fall back to "" in the bundle.
                    if (this.argumentMap.containsKey("countryCode") != that.argumentMap.containsKey("countryCode")) {
                        return false;
                    } else {
                        if (this.getCountryCode() != null) {
                            if (!this.getCountryCode().equals(that.getCountryCode())) {
                                return false;
                            }
                        } else if (that.getCountryCode() != null) {
                            return false;
                        }

                        if (this.argumentMap.containsKey("userName") != that.argumentMap.containsKey("userName")) {
                            return false;
                        }  else {
                            if (this.getUserName() != null) {
                                if (!this.getUserName().equals(that.getUserName())) {
                                    return false;
                                }
                            } else if (that.getUserName() != null) {
                                return false;
                            }
                            // With both strings matched, the result depends only on the action id.
                            return this.getActionId() == that.getActionId();
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hashes the same values that equals compares, in the same order, ending with the
            // action id.
            result = 31 * result + (this.getCountryCode() != null ? this.getCountryCode().hashCode() : 0);
            result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The text lists the action id followed by both argument values as the getters return
            // them.
            return "ActionToFragmentBootPasswordLogin(actionId=" + this.getActionId() + "){countryCode=" + this.getCountryCode() + ", userName=" + this.getUserName() + "}";
        }
    }
}
