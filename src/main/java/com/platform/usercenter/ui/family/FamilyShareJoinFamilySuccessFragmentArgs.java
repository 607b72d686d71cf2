/*
 * Reads the userName and accountName strings for the join success screen out of a navigation
 * Bundle and exposes them through getters. The private constructor leaves fromBundle as the only
 * way to get an instance. fromBundle checks userName first and then accountName, and throws
 * IllegalArgumentException if either is absent or null, so a returned instance always holds two
 * non-null strings. equals and hashCode compare and hash those two values in that order.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareJoinFamilySuccessFragmentArgs implements NavArgs {
  private final HashMap values;

  private FamilyShareJoinFamilySuccessFragmentArgs() {
    values = new HashMap();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FamilyShareJoinFamilySuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareJoinFamilySuccessFragmentArgs __result = new FamilyShareJoinFamilySuccessFragmentArgs();
    // Sets the Bundle's class loader to this class's loader before any value is read from it.
    bundle.setClassLoader(FamilyShareJoinFamilySuccessFragmentArgs.class.getClassLoader());
    // A missing userName is reported before accountName is looked at, so a Bundle lacking both
    // names userName in the exception.
    if (bundle.containsKey("userName")) {
      String userName;
      userName = bundle.getString("userName");
      // getString yields null for an explicit null value and also for a value stored under a
      // non-string type, and both cases are rejected here as non-null violations.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("userName", userName);
    } else {
      throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
    }
    // Same two checks as for userName: the key must exist and its value must not be null.
    if (bundle.containsKey("accountName")) {
      String accountName;
      accountName = bundle.getString("accountName");
      if (accountName == null) {
        throw new IllegalArgumentException("Argument \"accountName\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("accountName", accountName);
    } else {
      throw new IllegalArgumentException("Required argument \"accountName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getAccountName() {
    return (String) values.get("accountName");
  }

  @NonNull
  public String getUserName() {
    return (String) values.get("userName");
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
    FamilyShareJoinFamilySuccessFragmentArgs that = (FamilyShareJoinFamilySuccessFragmentArgs) object;
    if (values.containsKey("userName") != that.values.containsKey("userName")) {
      return false;
    }
    // For instances built by fromBundle both values are non-null, so this reduces to String.equals
    // on each name.
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    if (values.containsKey("accountName") != that.values.containsKey("accountName")) {
      return false;
    }
    if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For userName "a" and accountName "b" (hash codes 97 and 98) this is (31 + 97) * 31 + 98 =
    // 4066.
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FamilyShareJoinFamilySuccessFragmentArgs{"
        + "userName=" + getUserName()
        + ", accountName=" + getAccountName()
        + "}";
  }
}
