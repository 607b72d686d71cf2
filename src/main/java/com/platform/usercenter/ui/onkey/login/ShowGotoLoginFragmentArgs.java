/*
 * Typed, read-only holder for the two String navigation arguments of ShowGotoLoginFragment,
 * created only through fromBundle. fromBundle checks that each key is present and non-null and
 * copies the values into a map, and the getters cast them back out. equals, hashCode and toString
 * all work from those getters.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShowGotoLoginFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the Bundle key names; after fromBundle it always holds both keys with
   * non-null String values.
   */
  private final HashMap values = new HashMap();

  private ShowGotoLoginFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShowGotoLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShowGotoLoginFragmentArgs __result = new ShowGotoLoginFragmentArgs();
    bundle.setClassLoader(ShowGotoLoginFragmentArgs.class.getClassLoader());
    // maskTelephone is checked before countryCallingCode, so when both are absent the exception
    // names maskTelephone.
    if (bundle.containsKey("maskTelephone")) {
      String maskTelephone;
      maskTelephone = bundle.getString("maskTelephone");
      // A key that is present with a null value is rejected just like a missing key, which lets
      // the getters be @NonNull.
      if (maskTelephone == null) {
        throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("maskTelephone", maskTelephone);
    } else {
      throw new IllegalArgumentException("Required argument \"maskTelephone\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("countryCallingCode")) {
      String countryCallingCode;
      countryCallingCode = bundle.getString("countryCallingCode");
      if (countryCallingCode == null) {
        throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("countryCallingCode", countryCallingCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCallingCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getCountryCallingCode() {
    return (String) values.get("countryCallingCode");
  }

  @NonNull
  public String getMaskTelephone() {
    return (String) values.get("maskTelephone");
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
    ShowGotoLoginFragmentArgs that = (ShowGotoLoginFragmentArgs) object;
    // Two objects are equal only when both are this exact class and each key has the same presence
    // and an equal value.
    if (values.containsKey("maskTelephone") != that.values.containsKey("maskTelephone")) {
      return false;
    }
    if (getMaskTelephone() != null ? !getMaskTelephone().equals(that.getMaskTelephone()) : that.getMaskTelephone() != null) {
      return false;
    }
    if (values.containsKey("countryCallingCode") != that.values.containsKey("countryCallingCode")) {
      return false;
    }
    if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier fold: result = 31 * (31 + hash(maskTelephone)) +
    // hash(countryCallingCode), with 0 for a null value.
    result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
    result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShowGotoLoginFragmentArgs{"
        + "maskTelephone=" + getMaskTelephone()
        + ", countryCallingCode=" + getCountryCallingCode()
        + "}";
  }
}
