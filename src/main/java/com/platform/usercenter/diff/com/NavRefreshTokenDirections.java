/*
 * Type-safe navigation actions for two login destinations. Each static factory builds a
 * NavDirections object that keeps its arguments in a HashMap under the navigation argument names.
 * getArguments copies those values into the Bundle passed to the destination, and getActionId
 * names the navigation action. equals and hashCode use both the arguments and the action id, so
 * two objects with identical arguments compare equal.
 */
package com.platform.usercenter.diff.com;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Only a holder for the static factories and nested action classes; instances carry no state.
 */
public class NavRefreshTokenDirections {

    public NavRefreshTokenDirections() {
    }

    /**
     * accountType must be non-null or the constructor throws IllegalArgumentException.
     */
    @NonNull
    public static NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(boolean fromOneKey, @NonNull String accountType) {
        return new NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode(fromOneKey, accountType);
    }

    @NonNull
    public static NavRefreshTokenDirections.ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(@NonNull String fromLogTag) {
        return new NavRefreshTokenDirections.ActionFragmentLoginWithPassword(fromLogTag);
    }

    /**
     * Action to the verification-code login screen, carrying "from_one_key" and "account_type".
     */
    public static class ActionFragmentLoginWithVerifyCode implements NavDirections {
        /**
         * Raw map holding a Boolean under "from_one_key" and a String under "account_type". The
         * constructor puts both keys, so every instance has them.
         */
        private final HashMap arguments;

        private ActionFragmentLoginWithVerifyCode(boolean fromOneKey, @NonNull String accountType) {
            this.arguments = new HashMap();
            // Stored autoboxed as Boolean; isFromOneKey unboxes it again.
            this.arguments.put("from_one_key", fromOneKey);
            // Checked at run time because @NonNull is only an annotation and does not stop a null
            // being passed.
            if (accountType == null) {
                throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("account_type", accountType);
            }
        }

        @NonNull
        public Bundle getArguments() {
            // For example, actionFragmentLoginWithVerifyCode(true, "EMAIL") yields a Bundle with
            // from_one_key=true and account_type="EMAIL". The containsKey guards only skip keys
            // that were never put.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("from_one_key")) {
                boolean fromOneKey = (Boolean)this.arguments.get("from_one_key");
                __outBundle.putBoolean("from_one_key", fromOneKey);
            }

            if (this.arguments.containsKey("account_type")) {
                String accountType = (String)this.arguments.get("account_type");
                __outBundle.putString("account_type", accountType);
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_fragment_login_with_verify_code;
        }

        public boolean isFromOneKey() {
            // Unboxing would throw NullPointerException on a missing key, but the constructor
            // always stores one.
            return (Boolean)this.arguments.get("from_one_key");
        }

        @NonNull
        public String getAccountType() {
            return (String)this.arguments.get("account_type");
        }

        /**
         * Two objects are equal when they are the same class, hold the same keys, have the same
         * fromOneKey flag and equal accountType values (two nulls count as equal), and share the
         * action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode that = (NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode)object;
                if (this.arguments.containsKey("from_one_key") != that.arguments.containsKey("from_one_key")) {
                    return false;
                } else if (this.isFromOneKey() != that.isFromOneKey()) {
                    return false;
                } else if (this.arguments.containsKey("account_type") != that.arguments.containsKey("account_type")) {
                    return false;
                } else {
                    if (this.getAccountType() != null) {
                        if (!this.getAccountType().equals(that.getAccountType())) {
                            return false;
                        }
                    } else if (that.getAccountType() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Uses the same fields as equals, with 31 as the multiplier. For example, fromOneKey=false
         * and a null accountType give ((1*31+0)*31+0)*31+actionId = 29791+actionId.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.isFromOneKey() ? 1 : 0);
            result = 31 * result + (this.getAccountType() != null ? this.getAccountType().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionFragmentLoginWithVerifyCode(actionId=" + this.getActionId() + "){fromOneKey=" + this.isFromOneKey() + ", accountType=" + this.getAccountType() + "}";
        }
    }

    /**
     * Action to the password login screen, carrying one String under "from_log_tag".
     */
    public static class ActionFragmentLoginWithPassword implements NavDirections {
        private final HashMap arguments;

        private ActionFragmentLoginWithPassword(@NonNull String fromLogTag) {
            this.arguments = new HashMap();
            // Rejects null explicitly, since the annotation alone is not enforced.
            if (fromLogTag == null) {
                throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("from_log_tag", fromLogTag);
            }
        }

        @NonNull
        public Bundle getArguments() {
            // Produces a Bundle with the single "from_log_tag" string, for example
            // from_log_tag="refresh" for that tag.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("from_log_tag")) {
                String fromLogTag = (String)this.arguments.get("from_log_tag");
                __outBundle.putString("from_log_tag", fromLogTag);
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_fragment_login_with_password;
        }

        @NonNull
        public String getFromLogTag() {
            return (String)this.arguments.get("from_log_tag");
        }

        /**
         * Equal when of the same class with the same key presence, equal tags (null matches null)
         * and the same action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                NavRefreshTokenDirections.ActionFragmentLoginWithPassword that = (NavRefreshTokenDirections.ActionFragmentLoginWithPassword)object;
                if (this.arguments.containsKey("from_log_tag") != that.arguments.containsKey("from_log_tag")) {
                    return false;
                } else {
                    if (this.getFromLogTag() != null) {
                        if (!this.getFromLogTag().equals(that.getFromLogTag())) {
                            return false;
                        }
                    } else if (that.getFromLogTag() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * For example, a null tag gives (1*31+0)*31+actionId = 961+actionId.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getFromLogTag() != null ? this.getFromLogTag().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionFragmentLoginWithPassword(actionId=" + this.getActionId() + "){fromLogTag=" + this.getFromLogTag() + "}";
        }
    }
}
