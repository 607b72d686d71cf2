/*
 * Supplies typed NavDirections for the two actions that leave the family-share home screen, each
 * carrying a single argument. Instances are created only through the static factories, because the
 * constructors are private, and each constructor fills an internal map. getArguments copies that
 * map into a Bundle under the keys the destination reads. equals and hashCode depend only on the
 * argument value and the action id, so two directions built with the same argument compare equal.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.family.R;

import java.util.HashMap;

public class FamilyShareHomeFragmentDirections {
  @NonNull
  public static ActionFragmentInviteList toInviteList(boolean isSupportUp) {
    return new ActionFragmentInviteList(isSupportUp);
  }

  @NonNull
  public static ActionFragmentMemberInfo toMemberInfo(int index) {
    return new ActionFragmentMemberInfo(index);
  }

  public static class ActionFragmentInviteList implements NavDirections {
    /**
     * The constructor always stores "is_support_up", so for any instance the containsKey checks
     * below are true and the unboxing cast never meets null.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentInviteList(boolean isSupportUp) {
      this.arguments.put("is_support_up", isSupportUp);
    }

    public boolean isSupportUp() {
      return (boolean) this.arguments.get("is_support_up");
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_invite_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so callers can change it without affecting this
      // object.
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("is_support_up")) {
        boolean isSupportUp = (boolean) this.arguments.get("is_support_up");
        __result.putBoolean("is_support_up", isSupportUp);
      }
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentInviteList that = (ActionFragmentInviteList) object;
      if (arguments.containsKey("is_support_up") != that.arguments.containsKey("is_support_up")) {
        return false;
      }
      if (isSupportUp() != that.isSupportUp()) {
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
      // Worked example: isSupportUp true gives 31 * (31 + 1) + actionId = 992 + actionId, while
      // false gives 961 + actionId.
      result = 31 * result + (isSupportUp() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For example, a true argument prints
      // ActionFragmentInviteList(actionId=<id>){isSupportUp=true}.
      return "ActionFragmentInviteList(actionId=" + getActionId() + "){"
          + "isSupportUp=" + isSupportUp()
          + "}";
    }
  }

  public static class ActionFragmentMemberInfo implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The index is stored unchecked, so any int, including a negative one, is passed through to
     * the destination.
     */
    private ActionFragmentMemberInfo(int index) {
      this.arguments.put("index", index);
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      return (int) this.arguments.get("index");
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_member_info;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("index")) {
        int index = (int) this.arguments.get("index");
        // Written with putInt under "index", the same key that getIndex and equals read from the
        // map.
        __result.putInt("index", index);
      }
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMemberInfo that = (ActionFragmentMemberInfo) object;
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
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
      // Worked example: index 2 gives 31 * (31 + 2) + actionId = 1023 + actionId; int overflow
      // simply wraps, as usual for hash codes.
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentMemberInfo(actionId=" + getActionId() + "){"
          + "index=" + getIndex()
          + "}";
    }
  }
}
