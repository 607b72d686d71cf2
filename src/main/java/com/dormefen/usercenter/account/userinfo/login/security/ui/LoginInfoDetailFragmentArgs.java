/*
 * Holds the two required navigation arguments of the login detail page, the login record and the
 * entry type. The constructor is private, so fromBundle is the only way to get an instance. It
 * checks that each key is present and its value non-null and throws otherwise, so the getters
 * return what was validated. equals, hashCode and toString all work from the same two stored
 * values.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

import java.io.Serializable;
import java.util.HashMap;

public class LoginInfoDetailFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the bundle keys; it is only written in fromBundle.
   */
  private final HashMap arguments = new HashMap();

  private LoginInfoDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LoginInfoDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LoginInfoDetailFragmentArgs __result = new LoginInfoDetailFragmentArgs();
    // Gives the bundle this class's loader so the Parcelable record can be unmarshalled into
    // LoginRecordEntity.
    bundle.setClassLoader(LoginInfoDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("intent_extra_login_info_entity")) {
      // The test looks only at the declared type LoginRecordEntity, so the same branch is taken on
      // every call.
      if (Parcelable.class.isAssignableFrom(LoginRecordEntity.class) || Serializable.class.isAssignableFrom(LoginRecordEntity.class)) {
        // A value of another type under this key would fail here with ClassCastException.
        LoginRecordEntity loginInfoEntity = (LoginRecordEntity) bundle.get("intent_extra_login_info_entity");
        if (loginInfoEntity == null) {
          throw new IllegalArgumentException("Argument \"intent_extra_login_info_entity\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("intent_extra_login_info_entity", loginInfoEntity);
      } else {
        throw new UnsupportedOperationException(LoginRecordEntity.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"intent_extra_login_info_entity\" is missing and does not have an android:defaultValue");
    }
    // enter_type is required as well; a missing key and a null value raise different
    // IllegalArgumentException messages.
    if (bundle.containsKey("enter_type")) {
      String enterType;
      enterType = bundle.getString("enter_type");
      if (enterType == null) {
        throw new IllegalArgumentException("Argument \"enter_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("enter_type", enterType);
    } else {
      throw new IllegalArgumentException("Required argument \"enter_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEnterType() {
    return (String) arguments.get("enter_type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public LoginRecordEntity getLoginInfoEntity() {
    return (LoginRecordEntity) arguments.get("intent_extra_login_info_entity");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LoginInfoDetailFragmentArgs that = (LoginInfoDetailFragmentArgs) object;
    if (arguments.containsKey("intent_extra_login_info_entity") != that.arguments.containsKey("intent_extra_login_info_entity")) {
      return false;
    }
    // Null-safe comparison: two null records count as equal, and one null against a non-null
    // record does not.
    if (getLoginInfoEntity() != null ? !getLoginInfoEntity().equals(that.getLoginInfoEntity()) : that.getLoginInfoEntity() != null) {
      return false;
    }
    if (arguments.containsKey("enter_type") != that.arguments.containsKey("enter_type")) {
      return false;
    }
    if (getEnterType() != null ? !getEnterType().equals(that.getEnterType()) : that.getEnterType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a record hash of 2 and an enter-type hash of 5 give 31 * (31 * 1 + 2) + 5 = 1028; a
    // null value adds 0.
    result = 31 * result + (getLoginInfoEntity() != null ? getLoginInfoEntity().hashCode() : 0);
    result = 31 * result + (getEnterType() != null ? getEnterType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The record is printed under the label intentExtraLoginInfoEntity, which differs from its
    // getter's name.
    return "LoginInfoDetailFragmentArgs{"
        + "intentExtraLoginInfoEntity=" + getLoginInfoEntity()
        + ", enterType=" + getEnterType()
        + "}";
  }
}
