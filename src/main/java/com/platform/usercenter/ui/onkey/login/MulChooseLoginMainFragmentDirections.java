/*
 * Builds the navigation actions that leave the multi-choice login screen, each a NavDirections
 * value that pairs a fixed action id with one string argument. Three static factories create the
 * half-screen one-key, SMS-up and traffic actions, which take a required ui_type. Their private
 * constructors throw on null, so ui_type is always present in getArguments. A fourth action, for
 * choosing a login, is made with its default constructor and carries an optional type_business
 * argument. Each action keeps its argument in a private map and copies it into a fresh Bundle on
 * each getArguments call. equals, hashCode and toString are all built from that argument plus the
 * action id, so equal actions hash alike.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class MulChooseLoginMainFragmentDirections {
    /**
     * Callers get this action only through the factory, because the constructor is private. A null
     * uiType throws IllegalArgumentException inside the constructor.
     */
    @NonNull
    public static ActionFragmentHalfOnekey actionFragmentHalfOnekey(@NonNull String uiType) {
        return new ActionFragmentHalfOnekey(uiType);
    }

    /**
     * Creates the SMS-up action. It has the same null rule as the one-key factory.
     */
    @NonNull
    public static ActionFragmentHalfSmsup actionFragmentHalfSmsup(@NonNull String uiType) {
        return new ActionFragmentHalfSmsup(uiType);
    }

    /**
     * Creates the traffic action. It has the same null rule as the one-key factory.
     */
    @NonNull
    public static ActionFragmentHalfTraffic actionFragmentHalfTraffic(@NonNull String uiType) {
        return new ActionFragmentHalfTraffic(uiType);
    }

    /**
     * Starts with an empty argument map. type_business is written to the bundle and compared only
     * when the map holds that key.
     */
    public static class ActionFragmentChooseLogin implements NavDirections {
        private HashMap argMap = new HashMap();

        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Because of the key check, an absent argument leaves the bundle empty instead of
            // storing a null string.
            if (this.argMap.containsKey("type_business")) {
                String typeBusiness = (String)this.argMap.get("type_business");
                __outBundle.putString("type_business", typeBusiness);
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_fragment_choose_login;
        }

        @NonNull
        public String getTypeBusiness() {
            // Returns null when the key is absent, since HashMap.get gives null for missing keys.
            // equals and hashCode both handle that null case.
            return (String)this.argMap.get("type_business");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentChooseLogin that = (ActionFragmentChooseLogin)object;
                // Key presence is compared first. An action holding the key with a null value
                // therefore differs from one without the key, even though both getters return
                // null.
                if (this.argMap.containsKey("type_business") != that.argMap.containsKey("type_business")) {
                    return false;
                } else {
                    if (this.getTypeBusiness() != null) {
                        if (!this.getTypeBusiness().equals(that.getTypeBusiness())) {
                            return false;
                        }
                    } else if (that.getTypeBusiness() != null) {
                        return false;
                    }

                    // All instances of a class share one constant id, so this check passes
                    // whenever the arguments match.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // The byte is widened to int in each product, giving the usual 31-based hash. With no
            // argument it is 31 * 31 + actionId = 961 + actionId. With an argument of hash h it is
            // 31 * (31 + h) + actionId, wrapping on int overflow.
            byte prime = 31;
            int result1 = prime * result + (this.getTypeBusiness() != null ? this.getTypeBusiness().hashCode() : 0);
            result1 = prime * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            // With nothing stored this gives text such as
            // ActionFragmentChooseLogin(actionId=<id>){typeBusiness=null}.
            return "ActionFragmentChooseLogin(actionId=" + this.getActionId() + "){typeBusiness=" + this.getTypeBusiness() + "}";
        }
    }

    public static class ActionFragmentHalfSmsup implements NavDirections {
        private HashMap argMap;

        /**
         * The NonNull annotation is not checked at run time, so this explicit test is what keeps
         * ui_type non-null. After construction the map always holds the key, so the presence
         * checks in getArguments and equals are always true for this class.
         */
        private ActionFragmentHalfSmsup(@NonNull String uiType) {
            this.argMap = new HashMap();
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            } else {
                this.argMap.put("ui_type", uiType);
            }
        }

        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changing a returned bundle does not change
            // the action.
            Bundle __outBundle = new Bundle();
            if (this.argMap.containsKey("ui_type")) {
                String uiType = (String)this.argMap.get("ui_type");
                __outBundle.putString("ui_type", uiType);
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_fragment_half_smsup;
        }

        @NonNull
        public String getUiType() {
            return (String)this.argMap.get("ui_type");
        }

        public boolean equals(Object object) {
            if (this == object) {
                // Comparing getClass keeps an SMS-up action from ever equalling a traffic or
                // one-key action, even when the uiType is the same.
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentHalfSmsup that = (ActionFragmentHalfSmsup)object;
                if (this.argMap.containsKey("ui_type") != that.argMap.containsKey("ui_type")) {
                    return false;
                } else {
                    if (this.getUiType() != null) {
                        if (!this.getUiType().equals(that.getUiType())) {
                            return false;
                        }
                    } else if (that.getUiType() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            byte prime = 31;
            // Uses the same scheme as the choose-login action. Since uiType is never null here,
            // the hash is 31 * (31 + uiType.hashCode()) + actionId.
            int result1 = prime * result + (this.getUiType() != null ? this.getUiType().hashCode() : 0);
            result1 = prime * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            return "ActionFragmentHalfSmsup(actionId=" + this.getActionId() + "){uiType=" + this.getUiType() + "}";
        }
    }

    public static class ActionFragmentHalfTraffic implements NavDirections {
        private HashMap argMap;

        /**
         * Has the same null guard as the SMS-up action. The traffic action differs only in its
         * action id and the class name in toString.
         */
        private ActionFragmentHalfTraffic(@NonNull String uiType) {
            this.argMap = new HashMap();
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            } else {
                this.argMap.put("ui_type", uiType);
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.argMap.containsKey("ui_type")) {
                String uiType = (String)this.argMap.get("ui_type");
                __outBundle.putString("ui_type", uiType);
            }

            return __outBundle;
        }

        public int getActionId() {
            return R.id.action_fragment_half_traffic;
        }

        @NonNull
        public String getUiType() {
            return (String)this.argMap.get("ui_type");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentHalfTraffic that = (ActionFragmentHalfTraffic)object;
                if (this.argMap.containsKey("ui_type") != that.argMap.containsKey("ui_type")) {
                    return false;
                } else {
                    if (this.getUiType() != null) {
                        if (!this.getUiType().equals(that.getUiType())) {
                            return false;
                        }
                    } else if (that.getUiType() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            byte prime = 31;
            int result1 = prime * result + (this.getUiType() != null ? this.getUiType().hashCode() : 0);
            result1 = prime * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            return "ActionFragmentHalfTraffic(actionId=" + this.getActionId() + "){uiType=" + this.getUiType() + "}";
        }
    }

    public static class ActionFragmentHalfOnekey implements NavDirections {
        private HashMap argMap;

        /**
         * Built only through actionFragmentHalfOnekey. Throwing for null means getUiType never
         * returns null for this action.
         */
        private ActionFragmentHalfOnekey(@NonNull String uiType) {
            this.argMap = new HashMap();
            if (uiType == null) {
                throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
            } else {
                this.argMap.put("ui_type", uiType);
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.argMap.containsKey("ui_type")) {
                String uiType = (String)this.argMap.get("ui_type");
                __outBundle.putString("ui_type", uiType);
            }

            return __outBundle;
        }

        public int getActionId() {
            // R.id is a generated resource id; the navigation graph that defines this action
            // decides its destination.
            return R.id.action_fragment_half_onekey;
        }

        @NonNull
        public String getUiType() {
            return (String)this.argMap.get("ui_type");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionFragmentHalfOnekey that = (ActionFragmentHalfOnekey)object;
                if (this.argMap.containsKey("ui_type") != that.argMap.containsKey("ui_type")) {
                    return false;
                } else {
                    if (this.getUiType() != null) {
                        if (!this.getUiType().equals(that.getUiType())) {
                            return false;
                        }
                    } else if (that.getUiType() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            byte prime = 31;
            int result1 = prime * result + (this.getUiType() != null ? this.getUiType().hashCode() : 0);
            result1 = prime * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            return "ActionFragmentHalfOnekey(actionId=" + this.getActionId() + "){uiType=" + this.getUiType() + "}";
        }
    }
}
