/*
 * Reads the required int index for the member info screen out of a navigation Bundle and exposes
 * it through getIndex. fromBundle is the only way to build an instance, and it throws
 * IllegalArgumentException when the key is absent, so getIndex can always unbox the stored value.
 * equals and hashCode look only at this index.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareMemberInfoFragmentArgs implements NavArgs {
  private final HashMap values;

  private FamilyShareMemberInfoFragmentArgs() {
    values = new HashMap();
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FamilyShareMemberInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareMemberInfoFragmentArgs __result = new FamilyShareMemberInfoFragmentArgs();
    bundle.setClassLoader(FamilyShareMemberInfoFragmentArgs.class.getClassLoader());
    // A missing key is an error rather than a silent 0. A key that is present still reads as 0
    // when its value is not an int, because getInt falls back to its default.
    if (bundle.containsKey("index")) {
      int index = bundle.getInt("index");
      __result.values.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getIndex() {
    return (Integer) values.get("index");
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
    FamilyShareMemberInfoFragmentArgs that = (FamilyShareMemberInfoFragmentArgs) object;
    if (values.containsKey("index") != that.values.containsKey("index")) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For index 5 this is 31 + 5 = 36; a negative index just lowers the sum.
    result = 31 * result + getIndex();
    return result;
  }

  @Override
  public String toString() {
    return "FamilyShareMemberInfoFragmentArgs{"
        + "index=" + getIndex()
        + "}";
  }
}
