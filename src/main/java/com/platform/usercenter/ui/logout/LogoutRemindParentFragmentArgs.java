/*
 * Parses the acName, needPd and oldCloud arguments from a Bundle into a map, rejecting a bundle
 * that lacks any of them or carries a null acName. Typed getters expose the values, and equals,
 * hashCode and toString compare by value. Instances come only from fromBundle because the
 * constructor is private.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LogoutRemindParentFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; after fromBundle it holds all three keys, which the unboxing
   * getters rely on.
   */
  private final HashMap values = new HashMap();

  private LogoutRemindParentFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LogoutRemindParentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LogoutRemindParentFragmentArgs __result = new LogoutRemindParentFragmentArgs();
    // Lets the bundle unparcel its contents with this class's loader.
    bundle.setClassLoader(LogoutRemindParentFragmentArgs.class.getClassLoader());
    // Each argument is required: a missing key throws IllegalArgumentException, and acName also
    // throws when present but null.
    if (bundle.containsKey("acName")) {
      String acName;
      acName = bundle.getString("acName");
      if (acName == null) {
        throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("acName", acName);
    } else {
      throw new IllegalArgumentException("Required argument \"acName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("needPd")) {
      boolean needPd;
      // getBoolean is reached only when the key exists, so its false default never applies.
      needPd = bundle.getBoolean("needPd");
      __result.values.put("needPd", needPd);
    } else {
      throw new IllegalArgumentException("Required argument \"needPd\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("oldCloud")) {
      boolean oldCloud;
      oldCloud = bundle.getBoolean("oldCloud");
      __result.values.put("oldCloud", oldCloud);
    } else {
      throw new IllegalArgumentException("Required argument \"oldCloud\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getAcName() {
    return (String) values.get("acName");
  }

  @SuppressWarnings("unchecked")
  public boolean getNeedPd() {
    return (boolean) values.get("needPd");
  }

  @SuppressWarnings("unchecked")
  public boolean getOldCloud() {
    return (boolean) values.get("oldCloud");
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
    LogoutRemindParentFragmentArgs that = (LogoutRemindParentFragmentArgs) object;
    // For each key, presence is compared before value, though fromBundle guarantees all three
    // keys.
    if (values.containsKey("acName") != that.values.containsKey("acName")) {
      return false;
    }
    if (getAcName() != null ? !getAcName().equals(that.getAcName()) : that.getAcName() != null) {
      return false;
    }
    if (values.containsKey("needPd") != that.values.containsKey("needPd")) {
      return false;
    }
    if (getNeedPd() != that.getNeedPd()) {
      return false;
    }
    if (values.containsKey("oldCloud") != that.values.containsKey("oldCloud")) {
      return false;
    }
    if (getOldCloud() != that.getOldCloud()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with acName hash h, needPd true and oldCloud false, the result is ((31 + h) * 31 +
    // 1) * 31 = 29822 + 961h, wrapping on int overflow.
    result = 31 * result + (getAcName() != null ? getAcName().hashCode() : 0);
    result = 31 * result + (getNeedPd() ? 1 : 0);
    result = 31 * result + (getOldCloud() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LogoutRemindParentFragmentArgs{"
        + "acName=" + getAcName()
        + ", needPd=" + getNeedPd()
        + ", oldCloud=" + getOldCloud()
        + "}";
  }
}
