/*
 * Describes the navigation action from the login-record list to the record detail screen, carrying
 * a LoginRecordEntity and an enter-type string. The static factory builds an
 * ActionFragmentLoginInfoDetail, whose constructor rejects nulls and stores both values in a map
 * under their argument names. getArguments turns that map into a Bundle for the NavController,
 * getActionId names the navigation action, and equals, hashCode and toString all work from the
 * same two values plus the action id.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;

import java.io.Serializable;
import java.util.HashMap;

public class LoginRecodeListFragmentDirections {
    @NonNull
    public static ActionFragmentLoginInfoDetail actionToLoginInfoDetail(
            @NonNull LoginRecordEntity intentExtraLoginInfoEntity,
            @NonNull String enterType) {
        // Both arguments are required; the constructor throws IllegalArgumentException when either
        // is null.
        return new ActionFragmentLoginInfoDetail(intentExtraLoginInfoEntity, enterType);
    }

    public static class ActionFragmentLoginInfoDetail implements NavDirections {
        /**
         * Raw map keyed by argument name; the constructor always puts both keys, so the getters
         * below find them.
         */
        private final HashMap arguments = new HashMap<>();

        @SuppressWarnings("unchecked")
        private ActionFragmentLoginInfoDetail(@NonNull LoginRecordEntity intentExtraLoginInfoEntity,
                                              @NonNull String enterType) {
            // @NonNull is not enforced at runtime, so a null is rejected here explicitly.
            if (intentExtraLoginInfoEntity == null) {
                throw new IllegalArgumentException("Argument \"intent_extra_login_info_entity\" is " +
                        "marked as non-null but was passed a null value.");
            }
            this.arguments.put("intent_extra_login_info_entity", intentExtraLoginInfoEntity);
            if (enterType == null) {
                throw new IllegalArgumentException("Argument \"enter_type\" is marked as non-null " +
                        "but was passed a null value.");
            }
            this.arguments.put("enter_type", enterType);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on each call, using the same key names the map uses.
            Bundle __result = new Bundle();
            if (arguments.containsKey("intent_extra_login_info_entity")) {
                LoginRecordEntity intentExtraLoginInfoEntity = (LoginRecordEntity)
                        arguments.get("intent_extra_login_info_entity");
                // The choice depends on how the LoginRecordEntity class is declared, not on the
                // instance: Parcelable wins, and a null value also goes through putParcelable.
                if (Parcelable.class.isAssignableFrom(LoginRecordEntity.class)
                        || intentExtraLoginInfoEntity == null) {
                    __result.putParcelable("intent_extra_login_info_entity",
                            (Parcelable) Parcelable.class.cast(intentExtraLoginInfoEntity));
                } else if (Serializable.class.isAssignableFrom(LoginRecordEntity.class)) {
                    __result.putSerializable("intent_extra_login_info_entity",
                            (Serializable) Serializable.class.cast(intentExtraLoginInfoEntity));
                } else {
                    // Thrown only when the class is neither Parcelable nor Serializable, at the
                    // moment navigation asks for the arguments.
                    throw new UnsupportedOperationException(LoginRecordEntity.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("enter_type")) {
                String enterType = (String) arguments.get("enter_type");
                __result.putString("enter_type", enterType);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_info_detail;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentLoginInfoDetail that = (ActionFragmentLoginInfoDetail) object;
            if (arguments.containsKey("intent_extra_login_info_entity")
                    != that.arguments.containsKey("intent_extra_login_info_entity")) {
                return false;
            }
            if (getLoginRecordEntity() != null ? !getLoginRecordEntity().equals(that.getLoginRecordEntity()) : that.getLoginRecordEntity() != null) {
                return false;
            }
            if (arguments.containsKey("enter_type") != that.arguments.containsKey("enter_type")) {
                return false;
            }
            if (getEnterType() != null ? !getEnterType().equals(that.getEnterType()) : that.getEnterType() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same three values equals compares, so equal actions always hash alike;
            // with entity hash e, enter-type hash t and id a, the result is 31*(31*(31+e)+t)+a.
            int result = 1;
            result = 31 * result + (getLoginRecordEntity() != null ? getLoginRecordEntity().hashCode() : 0);
            result = 31 * result + (getEnterType() != null ? getEnterType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentLoginInfoDetail(actionId=" + getActionId() + "){"
                    + "intentExtraLoginInfoEntity=" + getLoginRecordEntity()
                    + ", enterType=" + getEnterType()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public LoginRecordEntity getLoginRecordEntity() {
            // Cast from the raw map; the key is always present because the constructor refuses
            // null.
            return (LoginRecordEntity) arguments.get("intent_extra_login_info_entity");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getEnterType() {
            return (String) arguments.get("enter_type");
        }
    }
}
