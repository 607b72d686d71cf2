/*
 * Typed, read-only holder for four navigation arguments, three Strings and one int, created only
 * through fromBundle. fromBundle checks the keys in the order next_step, third_token, account,
 * length. It throws IllegalArgumentException at the first key that is missing or, for the Strings,
 * null. Valid values go into a map that the getters cast back out, and equals, hashCode and
 * toString are built from those getters.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfLoginInputCodFragmentArgs implements NavArgs {
  /**
   * Every instance holds all four keys after fromBundle; length is stored boxed as an Integer.
   */
  private final HashMap values = new HashMap();

  private HalfLoginInputCodFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfLoginInputCodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfLoginInputCodFragmentArgs __result = new HalfLoginInputCodFragmentArgs();
    bundle.setClassLoader(HalfLoginInputCodFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("next_step")) {
      String nextStep;
      nextStep = bundle.getString("next_step");
      // A key that is present with a null String is rejected like a missing one, which backs the
      // @NonNull getters.
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("next_step", nextStep);
    } else {
      throw new IllegalArgumentException("Required argument \"next_step\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("third_token")) {
      String thirdToken;
      thirdToken = bundle.getString("third_token");
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("third_token", thirdToken);
    } else {
      throw new IllegalArgumentException("Required argument \"third_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("account")) {
      String account;
      account = bundle.getString("account");
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("account", account);
    } else {
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("length")) {
      int length;
      // Only the presence of length is checked. Bundle.getInt returns 0 if the stored value is not
      // an int, so a wrongly typed length reads as 0 rather than failing.
      length = bundle.getInt("length");
      __result.values.put("length", length);
    } else {
      throw new IllegalArgumentException("Required argument \"length\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getAccount() {
    return (String) values.get("account");
  }

  public int getLength() {
    // Unboxes the stored Integer; fromBundle always stores one, so this never sees null.
    return (int) values.get("length");
  }

  @NonNull
  public String getNextStep() {
    return (String) values.get("next_step");
  }

  @NonNull
  public String getThirdToken() {
    return (String) values.get("third_token");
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
    HalfLoginInputCodFragmentArgs that = (HalfLoginInputCodFragmentArgs) object;
    // Each field is compared first for key presence and then for value, in the same order as
    // fromBundle; length is compared as a primitive.
    if (values.containsKey("next_step") != that.values.containsKey("next_step")) {
      return false;
    }
    if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
      return false;
    }
    if (values.containsKey("third_token") != that.values.containsKey("third_token")) {
      return false;
    }
    if (getThirdToken() != null ? !getThirdToken().equals(that.getThirdToken()) : that.getThirdToken() != null) {
      return false;
    }
    if (values.containsKey("account") != that.values.containsKey("account")) {
      return false;
    }
    if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
      return false;
    }
    if (values.containsKey("length") != that.values.containsKey("length")) {
      return false;
    }
    if (getLength() != that.getLength()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
    result = 31 * result + (getThirdToken() != null ? getThirdToken().hashCode() : 0);
    result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
    // length is added unchanged. For example, String hashes a, b, c and length 6 give
    // 31*(31*(31*(31+a)+b)+c)+6, and int arithmetic wraps on overflow.
    result = 31 * result + getLength();
    return result;
  }

  @Override
  public String toString() {
    return "HalfLoginInputCodFragmentArgs{"
        + "nextStep=" + getNextStep()
        + ", thirdToken=" + getThirdToken()
        + ", account=" + getAccount()
        + ", length=" + getLength()
        + "}";
  }
}
