/*
 * Gives typed access to the three navigation arguments of the set-password screen. fromBundle
 * checks the bundle and copies processToken, from and new_register into a map. The getters cast
 * them back. equals, hashCode and toString all work over the same three values.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootSetPasswordFragmentArgs implements NavArgs {
  /**
   * Keyed by the bundle key names; it holds two Strings and one Boolean once fromBundle returns.
   */
  private final HashMap values = new HashMap();

  /**
   * Private, so fromBundle is the only way to build an instance, and every instance holds all
   * three keys.
   */
  private BootSetPasswordFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BootSetPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BootSetPasswordFragmentArgs __result = new BootSetPasswordFragmentArgs();
    // Sets the class loader on the bundle before any value is read from it.
    bundle.setClassLoader(BootSetPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("processToken")) {
      String processToken;
      processToken = bundle.getString("processToken");
      // A key that is present but holds null is rejected just like a missing key.
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("processToken", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("new_register")) {
      boolean newRegister;
      // A boolean is stored as read, so no null check is needed.
      newRegister = bundle.getBoolean("new_register");
      __result.values.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getFrom() {
    return (String) values.get("from");
  }

  @SuppressWarnings("unchecked")
  public boolean getNewRegister() {
    // Unboxing cannot fail, since fromBundle always stores new_register.
    return (boolean) values.get("new_register");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getProcessToken() {
    return (String) values.get("processToken");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BootSetPasswordFragmentArgs that = (BootSetPasswordFragmentArgs) object;
    if (values.containsKey("processToken") != that.values.containsKey("processToken")) {
      return false;
    }
    // Compares null-safely, although fromBundle never stores a null token.
    if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
      return false;
    }
    if (values.containsKey("from") != that.values.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    if (values.containsKey("new_register") != that.values.containsKey("new_register")) {
      return false;
    }
    if (getNewRegister() != that.getNewRegister()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and mixes each field in with factor 31; new_register adds 1 for true and 0 for
    // false.
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getNewRegister() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BootSetPasswordFragmentArgs{"
        + "processToken=" + getProcessToken()
        + ", from=" + getFrom()
        + ", newRegister=" + getNewRegister()
        + "}";
  }
}
