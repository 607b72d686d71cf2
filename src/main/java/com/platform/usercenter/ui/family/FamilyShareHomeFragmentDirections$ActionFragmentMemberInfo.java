/*
 * Same shape as the invite-list action, but it targets R.id.action_fragment_member_info with one
 * int stored under "index" in a raw HashMap. getArguments puts the int into a Bundle only when the
 * key exists. equals compares key presence, then the index, then the action id, and hashCode and
 * toString read the index through getIndex.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

/**
 * Navigation action to member info carrying an int "index". The values map is created empty here,
 * so an index is present only once it has been put into the map.
 */
public class FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo implements NavDirections {
  private HashMap values = new HashMap();

  public int getIndex() {
    // Casts to Integer and unboxes, so the key must hold an Integer before this runs.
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
    FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo that = (FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo) object;
    if (values.containsKey("index") != that.values.containsKey("index")) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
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
    // For index 3: 31*1+3 = 34, then 34*31 + actionId = 1054 + actionId.
    result = 31 * result + getIndex();
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public int getActionId() {
    return R.id.action_fragment_member_info;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    // Without the key, the returned Bundle has no "index" entry at all.
    if (values.containsKey("index")) {
      int index = (Integer) values.get("index");
      __outBundle.putInt("index", index);
    }
    return __outBundle;
  }

  @Override
  public String toString() {
    return "ActionFragmentMemberInfo(actionId=" + getActionId() + "){"
        + "index=" + getIndex()
        + "}";
  }
}
