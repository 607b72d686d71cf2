/*
 * Builds the navigation action that goes from the user-center setting screen to the unbind dialog,
 * carrying one required string argument called type. The static factory creates the action and
 * setType can replace the value. getArguments copies the value into a Bundle under the same key,
 * and getActionId supplies the action resource id. equals and hashCode use both the type and the
 * action id, so two actions with the same type are equal.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.account.userinfo.R;

import java.util.HashMap;

public class AcUserCenterFragmentDirections {
  private AcUserCenterFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentSettingGuildToDialogUnbind actionFragmentSettingGuildToDialogUnbind(
      @NonNull String type) {
    return new ActionFragmentSettingGuildToDialogUnbind(type);
  }

  public static class ActionFragmentSettingGuildToDialogUnbind implements NavDirections {
    /**
     * Only the constructor and setType write to this map, and nothing removes from it, so the type
     * key is present once the constructor returns.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentSettingGuildToDialogUnbind(@NonNull String type) {
      // @NonNull is not checked at run time, so a null type is rejected here and in setType with
      // an IllegalArgumentException.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public ActionFragmentSettingGuildToDialogUnbind setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key check guards getArguments; given the map's rules, the Bundle always holds a type
      // string.
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_guild_to_dialog_unbind;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentSettingGuildToDialogUnbind that = (ActionFragmentSettingGuildToDialogUnbind) object;
      // Key presence is compared first, then the type value with null handling, then the action
      // id.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      // Uses the same two fields that equals compares, so equal actions get equal hash codes.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingGuildToDialogUnbind(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
