/*
 * Holds the single required "type_business" string argument for this screen. fromBundle reads it
 * out of a navigation Bundle and getTypeBusiness exposes it, and equals, hashCode and toString
 * depend only on that value.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChooseLoginFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; only fromBundle fills it.
   */
  private final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  private ChooseLoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ChooseLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChooseLoginFragmentArgs __result = new ChooseLoginFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(ChooseLoginFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException, so any instance returned
    // here holds a non-null string.
    if (bundle.containsKey("type_business")) {
      String typeBusiness;
      typeBusiness = bundle.getString("type_business");
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("type_business", typeBusiness);
    } else {
      throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTypeBusiness() {
    return (String) values.get("type_business");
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
    ChooseLoginFragmentArgs that = (ChooseLoginFragmentArgs) object;
    if (values.containsKey("type_business") != that.values.containsKey("type_business")) {
      return false;
    }
    if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: for "LOGIN" the result is 31 * 1 + "LOGIN".hashCode().
    result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChooseLoginFragmentArgs{"
        + "typeBusiness=" + getTypeBusiness()
        + "}";
  }
}
