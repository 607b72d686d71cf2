/*
 * Describes a navigation action whose target is R.id.action_fragment_invite_list. Its single
 * boolean argument lives in a raw HashMap under "is_support_up". getArguments copies that entry
 * into a Bundle, while equals, hashCode and toString read it through getIsSupportUp. Two instances
 * are equal only when key presence, value and action id all match.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

/**
 * Navigation action to the invite list carrying one boolean argument under the key
 * "is_support_up". The values map starts empty in this class, so reading the argument depends on
 * the key being stored elsewhere.
 */
public class FamilyShareHomeFragmentDirections$ActionFragmentInviteList implements NavDirections {
  private HashMap values = new HashMap();

  /**
   * Casts the stored value to Boolean and unboxes it, so the key must already hold a Boolean when
   * this is called.
   */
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
    FamilyShareHomeFragmentDirections$ActionFragmentInviteList that = (FamilyShareHomeFragmentDirections$ActionFragmentInviteList) object;
    // Presence is compared first, so an instance holding the key never matches one without it,
    // even before any value is read.
    if (values.containsKey("is_support_up") != that.values.containsKey("is_support_up")) {
      return false;
    }
    if (getIsSupportUp() != that.getIsSupportUp()) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, true gives 31*1+1 = 32 and false gives 31. The next step turns these into
    // 992 or 961 plus the action id.
    result = 31 * result + (getIsSupportUp() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public int getActionId() {
    return R.id.action_fragment_invite_list;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    // An absent key leaves the Bundle empty rather than writing a default false.
    if (values.containsKey("is_support_up")) {
      boolean isSupportUp = (Boolean) values.get("is_support_up");
      __outBundle.putBoolean("is_support_up", isSupportUp);
    }
    return __outBundle;
  }

  @Override
  public String toString() {
    return "ActionFragmentInviteList(actionId=" + getActionId() + "){"
        + "isSupportUp=" + getIsSupportUp()
        + "}";
  }
}
