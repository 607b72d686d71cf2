/*
 * Defines the navigation action from one-key login to the register screen, carrying three string
 * arguments: masked telephone, country calling code and process token. Callers outside this class
 * use the static factory, because the constructor is private; the constructor rejects nulls, and
 * getArguments copies the map into a Bundle under the same keys. equals and hashCode compare the
 * three values and the action id in a fixed order.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class OneKeyLoginFragmentDirections {
    /**
     * Argument order is maskTelephone, countryCallingCode, processToken, matching both the
     * constructor and the Bundle keys.
     */
    @NonNull
    public static ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister actionFragmentOnekeyLoginToRegister(@NonNull String maskTelephone, @NonNull String countryCallingCode, @NonNull String processToken) {
        return new ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(maskTelephone, countryCallingCode, processToken);
    }

    public static class ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister implements NavDirections {
        private HashMap argMap;

        /**
         * Arguments are checked and stored in order: if countryCallingCode is null, maskTelephone
         * has already been put, but the exception discards the half-built object. A construction
         * that succeeds always leaves all three keys with non-null values.
         */
        private ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(@NonNull String maskTelephone, @NonNull String countryCallingCode, @NonNull String processToken) {
            this.argMap = new HashMap();
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            } else {
                this.argMap.put("maskTelephone", maskTelephone);
                if (countryCallingCode == null) {
                    throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
                } else {
                    this.argMap.put("countryCallingCode", countryCallingCode);
                    if (processToken == null) {
                        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
                    } else {
                        this.argMap.put("processToken", processToken);
                    }
                }
            }
        }

        @NonNull
        public Bundle getArguments() {
            // Each key is copied only if present; after a successful constructor all three are, so
            // the Bundle holds three strings. The Bundle keys equal the map keys, so renaming one
            // changes the name the destination reads.
            Bundle __outBundle = new Bundle();
            if (this.argMap.containsKey("maskTelephone")) {
                String maskTelephone = (String)this.argMap.get("maskTelephone");
                __outBundle.putString("maskTelephone", maskTelephone);
            }

            if (this.argMap.containsKey("countryCallingCode")) {
                String countryCallingCode = (String)this.argMap.get("countryCallingCode");
                __outBundle.putString("countryCallingCode", countryCallingCode);
            }

            if (this.argMap.containsKey("processToken")) {
                String processToken = (String)this.argMap.get("processToken");
                __outBundle.putString("processToken", processToken);
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_fragment_onekey_login_to_fragment_show_login_goto_register;
        }

        /**
         * These getters read straight from the map; their non-null contract holds because the
         * constructor refuses nulls.
         */
        @NonNull
        public String getMaskTelephone() {
            return (String)this.argMap.get("maskTelephone");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String)this.argMap.get("countryCallingCode");
        }

        @NonNull
        public String getProcessToken() {
            return (String)this.argMap.get("processToken");
        }

        /**
         * Checks presence, then value, for maskTelephone, countryCallingCode and processToken in
         * that order, returning false at the first mismatch, and compares the action id last.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister that = (ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister)object;
                if (this.argMap.containsKey("maskTelephone") != that.argMap.containsKey("maskTelephone")) {
                    return false;
                } else {
                    if (this.getMaskTelephone() != null) {
                        if (!this.getMaskTelephone().equals(that.getMaskTelephone())) {
                            return false;
                        }
                    } else if (that.getMaskTelephone() != null) {
                        return false;
                    }

                    if (this.argMap.containsKey("countryCallingCode") != that.argMap.containsKey("countryCallingCode")) {
                        return false;
                    } else {
                        if (this.getCountryCallingCode() != null) {
                            if (!this.getCountryCallingCode().equals(that.getCountryCallingCode())) {
                                return false;
                            }
                        } else if (that.getCountryCallingCode() != null) {
                            return false;
                        }

                        if (this.argMap.containsKey("processToken") != that.argMap.containsKey("processToken")) {
                            return false;
                        } else {
                            if (this.getProcessToken() != null) {
                                if (!this.getProcessToken().equals(that.getProcessToken())) {
                                    return false;
                                }
                            } else if (that.getProcessToken() != null) {
                                return false;
                            }

                            return this.getActionId() == that.getActionId();
                        }
                    }
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the three values and then the id with factor 31, counting null as 0: with hashes
         * a, b and c the result is 923521 + 29791a + 961b + 31c + actionId, wrapped to int range.
         */
        public int hashCode() {
            int result = 1;
            byte prime = 31;
            int result1 = prime * result + (this.getMaskTelephone() != null ? this.getMaskTelephone().hashCode() : 0);
            result1 = prime * result1 + (this.getCountryCallingCode() != null ? this.getCountryCallingCode().hashCode() : 0);
            result1 = prime * result1 + (this.getProcessToken() != null ? this.getProcessToken().hashCode() : 0);
            result1 = prime * result1 + this.getActionId();
            return result1;
        }

        /**
         * Lists the action id followed by all three values, in the same order that equals compares
         * them.
         */
        public String toString() {
            return "ActionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(actionId=" + this.getActionId() + "){maskTelephone=" + this.getMaskTelephone() + ", countryCallingCode=" + this.getCountryCallingCode() + ", processToken=" + this.getProcessToken() + "}";
        }
    }
}
