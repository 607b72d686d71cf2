/*
 * Wraps navigation to R.id.action_fragment_join_success with two String arguments, "userName" and
 * "accountName", kept in a raw HashMap. getArguments copies each present key into a Bundle on its
 * own, so either, both or neither may appear. equals checks, per key, that presence matches and
 * that the strings are equal, then compares the action id. hashCode folds in each string's hash,
 * or 0 for null, followed by the action id.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

/**
 * Navigation action to the join-success screen carrying two strings. The values map starts out
 * empty in this class.
 */
public class FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess implements NavDirections {
  private HashMap values = new HashMap();

  @NonNull
  public String getUserName() {
    // The stored value is cast to String with no presence check, so an absent key reads as null
    // from HashMap.get.
    return (String) values.get("userName");
  }

  @NonNull
  public String getAccountName() {
    return (String) values.get("accountName");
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
    FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess that = (FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess) object;
    if (values.containsKey("userName") != that.values.containsKey("userName")) {
      return false;
    }
    // Null-aware comparison: two nulls match, but a null against a non-null does not.
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    if (values.containsKey("accountName") != that.values.containsKey("accountName")) {
      return false;
    }
    if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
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
    // Null strings contribute 0, so a stored null and an absent key hash alike. With both null:
    // 31*1+0 = 31, 31*31+0 = 961, then 961*31 + actionId = 29791 + actionId.
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public int getActionId() {
    return R.id.action_fragment_join_success;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (values.containsKey("userName")) {
      String userName = (String) values.get("userName");
      __outBundle.putString("userName", userName);
    }
    // Checked separately from userName so that one argument can be sent without the other.
    if (values.containsKey("accountName")) {
      String accountName = (String) values.get("accountName");
      __outBundle.putString("accountName", accountName);
    }
    return __outBundle;
  }

  @Override
  public String toString() {
    return "ActionFragmentJoinSuccess(actionId=" + getActionId() + "){"
        + "userName=" + getUserName()
        + ", accountName=" + getAccountName()
        + "}";
  }
}
