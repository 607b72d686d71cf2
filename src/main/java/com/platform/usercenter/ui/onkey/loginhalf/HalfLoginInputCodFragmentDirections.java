/*
 * Builds the navigation action identified by R.id.action_fragment_login_set_pd_birthday, which
 * carries four arguments. actionToSetPdBirthday is the only way to create the action. Its
 * constructor rejects a null String argument and stores all four values in a map, and getArguments
 * later turns that map into a fresh Bundle for the navigation library. equals and hashCode also
 * include the fixed action id.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfLoginInputCodFragmentDirections {
  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionToSetPdBirthday(@NonNull String from,
      @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
    // The parameters from, processToken, uiType and newRegister map, in that order, to the Bundle
    // keys from, process_token, ui_type and new_register.
    return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * Holds all four keys once the constructor returns; newRegister is stored boxed as a Boolean.
     */
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
        @NonNull String uiType, boolean newRegister) {
      // Null checks run in argument order and throw before the next value is stored. The messages
      // use the Bundle key names, so a null processToken is reported as process_token.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.values.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.values.put("process_token", processToken);
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.values.put("ui_type", uiType);
      this.values.put("new_register", newRegister);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes to the returned Bundle do not affect this
      // action. The containsKey guards always pass, because the constructor stores every key.
      Bundle __result = new Bundle();
      if (values.containsKey("from")) {
        String from = (String) values.get("from");
        __result.putString("from", from);
      }
      if (values.containsKey("process_token")) {
        String processToken = (String) values.get("process_token");
        __result.putString("process_token", processToken);
      }
      if (values.containsKey("ui_type")) {
        String uiType = (String) values.get("ui_type");
        __result.putString("ui_type", uiType);
      }
      if (values.containsKey("new_register")) {
        boolean newRegister = (boolean) values.get("new_register");
        __result.putBoolean("new_register", newRegister);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Every instance returns this same id; the navigation controller resolves it against the
      // graph to find the destination.
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @NonNull
    public String getFrom() {
      return (String) values.get("from");
    }

    @NonNull
    public String getProcessToken() {
      return (String) values.get("process_token");
    }

    @NonNull
    public String getUiType() {
      return (String) values.get("ui_type");
    }

    public boolean isNewRegister() {
      // Unboxes the stored Boolean, which the constructor always sets.
      return (boolean) values.get("new_register");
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
      ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
      // Fields are compared by key presence and value in constructor order, and the action id is
      // compared last.
      if (values.containsKey("from") != that.values.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (values.containsKey("process_token") != that.values.containsKey("process_token")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (values.containsKey("ui_type") != that.values.containsKey("ui_type")) {
        return false;
      }
      if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
        return false;
      }
      if (values.containsKey("new_register") != that.values.containsKey("new_register")) {
        return false;
      }
      if (isNewRegister() != that.isNewRegister()) {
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
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      // newRegister adds 1 or 0 and the action id is folded in last. For example, String hashes a,
      // b, c, newRegister true and id d give 31*(31*(31*(31*(31+a)+b)+c)+1)+d.
      result = 31 * result + (isNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text starts with the action id and then lists each argument, including processToken in
      // full.
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", uiType=" + getUiType()
          + ", newRegister=" + isNewRegister()
          + "}";
    }
  }
}
