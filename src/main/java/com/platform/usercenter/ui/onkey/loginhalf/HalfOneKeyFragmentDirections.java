/*
 * Builds navigation directions for two actions, each carrying a fixed set of typed arguments. The
 * static factories are the only way to create the nested action classes. Their private
 * constructors reject null strings and store every argument in a per-instance map keyed by its
 * argument name. The navigation layer then reads getActionId for the destination and getArguments
 * for a Bundle copied from that map. The set-birthday action writes the keys from, process_token,
 * ui_type and new_register, which are the same keys HalfSetPdBirthdayFragmentArgs.fromBundle
 * requires, so the two must be changed together.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfOneKeyFragmentDirections {
    /**
     * Passes the arguments straight to the private constructor, which throws
     * IllegalArgumentException if any string is null; length is stored as given, with no range
     * check.
     */
    @NonNull
    public static ActionFragmentOnekeyHalfLoginInputCode toInputCodeAction(
            @NonNull String nextStep, @NonNull String thirdToken, @NonNull String account,
            int length) {
        return new ActionFragmentOnekeyHalfLoginInputCode(nextStep, thirdToken, account, length);
    }

    /**
     * The uiTypeParam value ends up under the ui_type key; a null from, processToken or
     * uiTypeParam throws IllegalArgumentException before any object is returned.
     */
    @NonNull
    public static ActionFragmentLoginSetPdBirthday toSetPdBirthdayAction(@NonNull String from,
            @NonNull String processToken, @NonNull String uiTypeParam, boolean newRegister) {
        return new ActionFragmentLoginSetPdBirthday(from, processToken, uiTypeParam, newRegister);
    }

    public static class ActionFragmentOnekeyHalfLoginInputCode implements NavDirections {
        /**
         * Raw map from argument name to boxed value; once construction finishes it always holds
         * all four keys, which is what lets the unchecked casts and unboxing in the getters
         * succeed.
         */
        private final HashMap values = new HashMap();

        private ActionFragmentOnekeyHalfLoginInputCode(@NonNull String nextStep,
                @NonNull String thirdToken, @NonNull String account, int length) {
            // The @NonNull annotations are not enforced at run time, so each string is checked
            // here in parameter order, and the first null aborts construction with an exception
            // naming its argument key.
            if (nextStep == null) {
                throw new IllegalArgumentException(
                        "Argument \"next_step\" is marked as non-null but was passed a null value."
                );
            } else {
                this.values.put("next_step", nextStep);
                if (thirdToken == null) {
                    throw new IllegalArgumentException(
                            "Argument \"third_token\" is marked as non-null but was passed a null value."
                    );
                } else {
                    this.values.put("third_token", thirdToken);
                    if (account == null) {
                        throw new IllegalArgumentException(
                                "Argument \"account\" is marked as non-null but was passed a null value."
                        );
                    } else {
                        this.values.put("account", account);
                        // length is autoboxed to Integer, the type that getLength and getArguments
                        // cast back to.
                        this.values.put("length", length);
                    }
                }
            }
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Each key is copied only if present, using the Bundle put method that matches its
            // stored type; since the constructor always fills all four keys, the Bundle always
            // carries all four.
            Bundle result = new Bundle();
            if (this.values.containsKey("next_step")) {
                String nextStep = (String) this.values.get("next_step");
                result.putString("next_step", nextStep);
            }
            if (this.values.containsKey("third_token")) {
                String thirdToken = (String) this.values.get("third_token");
                result.putString("third_token", thirdToken);
            }
            if (this.values.containsKey("account")) {
                String account = (String) this.values.get("account");
                result.putString("account", account);
            }
            if (this.values.containsKey("length")) {
                // Unboxes the stored Integer for Bundle.putInt.
                int length = (Integer) this.values.get("length");
                result.putInt("length", length);
            }
            return result;
        }

        @Override
        public int getActionId() {
            // Resource ID that the navigation controller resolves to this action's destination; it
            // is the same for every instance, so it never tells two instances apart in equals or
            // hashCode.
            return R.id.action_fragment_onekey_half_login_input_code;
        }

        @NonNull
        public String getNextStep() {
            return (String) this.values.get("next_step");
        }

        @NonNull
        public String getThirdToken() {
            return (String) this.values.get("third_token");
        }

        @NonNull
        public String getAccount() {
            return (String) this.values.get("account");
        }

        public int getLength() {
            // Unboxes the stored Integer; the constructor always stores length, so the map lookup
            // does not return null for a constructed instance.
            return (Integer) this.values.get("length");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentOnekeyHalfLoginInputCode that
                        = (ActionFragmentOnekeyHalfLoginInputCode) object;
                if (this.values.containsKey("next_step") != that.values.containsKey("next_step")) {
                    return false;
                } else {
                    if (this.getNextStep() != null ? !this.getNextStep()
                            .equals(that.getNextStep()) : that.getNextStep() != null) {
                        return false;
                    } else if (this.values.containsKey("third_token")
                            != that.values.containsKey("third_token")) {
                        return false;
                    } else {
                        if (this.getThirdToken() != null ? !this.getThirdToken()
                                .equals(that.getThirdToken())
                                : that.getThirdToken() != null) {
                            return false;
                        } else if (this.values.containsKey("account") != that.values.containsKey(
                                "account")) {
                            return false;
                        } else {
                            if (this.getAccount() != null
                                    ? !this.getAccount().equals(that.getAccount())
                                    : that.getAccount() != null) {
                                return false;
                            } else {
                                // Last step: length presence and value, then the action ID, which
                                // is the same for any two instances of this class.
                                return this.values.containsKey("length")
                                        == that.values.containsKey(
                                        "length") && this.getLength() == that.getLength()
                                        && this.getActionId() == that.getActionId();
                            }
                        }
                    }
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Folds each field into a 31-based polynomial starting from 1, using 0 for a null
            // string. For example, if every string hashed to 0 and length were 6, the value after
            // the length step would be 31*31*31*31 + 6 = 923527, before the action ID is folded
            // in.
            int result = 1;
            result = 31 * result + (this.getNextStep() != null ? this.getNextStep().hashCode() : 0);
            result = 31 * result
                    + (this.getThirdToken() != null ? this.getThirdToken().hashCode() : 0);
            result = 31 * result + (this.getAccount() != null ? this.getAccount().hashCode() : 0);
            // length is added as its raw int value, so a negative length lowers the hash, and
            // overflow wraps as int arithmetic does.
            result = 31 * result + this.getLength();
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentOnekeyHalfLoginInputCode(actionId=" + this.getActionId() + "){"
                    + "nextStep=" + this.getNextStep()
                    + ", thirdToken=" + this.getThirdToken()
                    + ", account=" + this.getAccount()
                    + ", length=" + this.getLength()
                    + "}";
        }
    }

    public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
        /**
         * Same layout as the input-code action's map: once constructed it holds from,
         * process_token, ui_type and new_register, with new_register boxed as Boolean.
         */
        private final HashMap values = new HashMap();

        private ActionFragmentLoginSetPdBirthday(@NonNull String from,
                @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
            // Strings are checked in the order from, process_token, ui_type; the exception text
            // uses the Bundle key names rather than the parameter names.
            if (from == null) {
                throw new IllegalArgumentException(
                        "Argument \"from\" is marked as non-null but was passed a null value."
                );
            } else {
                this.values.put("from", from);
                if (processToken == null) {
                    throw new IllegalArgumentException(
                            "Argument \"process_token\" is marked as non-null but was passed a null "
                                    + "value."
                    );
                } else {
                    this.values.put("process_token", processToken);
                    if (uiType == null) {
                        throw new IllegalArgumentException(
                                "Argument \"ui_type\" is marked as non-null but was passed a null "
                                        + "value."
                        );
                    } else {
                        this.values.put("ui_type", uiType);
                        // Autoboxed to Boolean; getNewRegister and getArguments unbox it.
                        this.values.put("new_register", newRegister);
                    }
                }
            }
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Writes three strings with putString and new_register with putBoolean, each under the
            // key and type that HalfSetPdBirthdayFragmentArgs.fromBundle requires.
            Bundle result = new Bundle();
            if (this.values.containsKey("from")) {
                String from = (String) this.values.get("from");
                result.putString("from", from);
            }
            if (this.values.containsKey("process_token")) {
                String processToken = (String) this.values.get("process_token");
                result.putString("process_token", processToken);
            }
            if (this.values.containsKey("ui_type")) {
                String uiType = (String) this.values.get("ui_type");
                result.putString("ui_type", uiType);
            }
            if (this.values.containsKey("new_register")) {
                boolean newRegister = (Boolean) this.values.get("new_register");
                result.putBoolean("new_register", newRegister);
            }
            return result;
        }

        @Override
        public int getActionId() {
            // Constant resource ID for this action, identical across instances.
            return R.id.action_fragment_login_set_pd_birthday;
        }

        @NonNull
        public String getFrom() {
            return (String) this.values.get("from");
        }

        @NonNull
        public String getProcessToken() {
            return (String) this.values.get("process_token");
        }

        @NonNull
        public String getUiType() {
            return (String) this.values.get("ui_type");
        }

        public boolean getNewRegister() {
            // Unboxes the stored Boolean, which the constructor always sets.
            return (Boolean) this.values.get("new_register");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentLoginSetPdBirthday that
                        = (ActionFragmentLoginSetPdBirthday) object;
                if (this.values.containsKey("from") != that.values.containsKey("from")) {
                    return false;
                } else {
                    if (this.getFrom() != null ? !this.getFrom().equals(that.getFrom())
                            : that.getFrom() != null) {
                        return false;
                    } else if (this.values.containsKey("process_token")
                            != that.values.containsKey("process_token")) {
                        return false;
                    } else {
                        if (this.getProcessToken() != null ? !this.getProcessToken()
                                .equals(that.getProcessToken())
                                : that.getProcessToken() != null) {
                            return false;
                        } else if (this.values.containsKey("ui_type") != that.values.containsKey(
                                "ui_type")) {
                            return false;
                        } else {
                            if (this.getUiType() != null ? !this.getUiType()
                                    .equals(that.getUiType()) : that.getUiType() != null) {
                                return false;
                            } else if (this.values.containsKey("new_register")
                                    != that.values.containsKey(
                                    "new_register")) {
                                return false;
                            } else {
                                return this.getNewRegister() == that.getNewRegister()
                                        && this.getActionId() == that.getActionId();
                            }
                        }
                    }
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getFrom() != null ? this.getFrom().hashCode() : 0);
            result = 31 * result
                    + (this.getProcessToken() != null ? this.getProcessToken().hashCode() : 0);
            result = 31 * result
                    + (this.getUiType() != null ? this.getUiType().hashCode() : 0);
            // The boolean contributes 1 for true and 0 for false; one more multiplication by 31
            // follows, so two instances that differ only in newRegister hash exactly 31 apart.
            result = 31 * result + (this.getNewRegister() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginSetPdBirthday(actionId=" + this.getActionId() + "){"
                    + "from=" + this.getFrom()
                    + ", processToken=" + this.getProcessToken()
                    + ", uiType=" + this.getUiType()
                    + ", newRegister=" + this.getNewRegister()
                    + "}";
        }
    }
}
