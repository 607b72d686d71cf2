/*
 * Reads the required is_support_up boolean out of a navigation Bundle for the invite list screen
 * and exposes it through a getter. The constructor is private, so instances come only from
 * fromBundle. fromBundle throws when the key is absent, so every instance it returns holds the
 * value. equals and hashCode compare and hash just that one flag.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareInviteListFragmentArgs implements NavArgs {
  private final HashMap values;

  private FamilyShareInviteListFragmentArgs() {
    values = new HashMap();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FamilyShareInviteListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareInviteListFragmentArgs __result = new FamilyShareInviteListFragmentArgs();
    // Sets the Bundle's class loader to the one that loaded this class before any of its contents
    // are read.
    bundle.setClassLoader(FamilyShareInviteListFragmentArgs.class.getClassLoader());
    // The key has no default, so a Bundle without it throws IllegalArgumentException instead of
    // falling back to false.
    if (bundle.containsKey("is_support_up")) {
      boolean isSupportUp = bundle.getBoolean("is_support_up");
      __result.values.put("is_support_up", isSupportUp);
    } else {
      throw new IllegalArgumentException("Required argument \"is_support_up\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getIsSupportUp() {
    return (Boolean) values.get("is_support_up");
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
    FamilyShareInviteListFragmentArgs that = (FamilyShareInviteListFragmentArgs) object;
    if (values.containsKey("is_support_up") != that.values.containsKey("is_support_up")) {
      return false;
    }
    if (getIsSupportUp() != that.getIsSupportUp()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 32 for true and 31 for false.
    result = 31 * result + (getIsSupportUp() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FamilyShareInviteListFragmentArgs{"
        + "isSupportUp=" + getIsSupportUp()
        + "}";
  }
}
