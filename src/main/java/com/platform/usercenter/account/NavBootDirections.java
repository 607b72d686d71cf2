/*
 * Provides typed navigation actions that carry a process token, a source string and, for one of
 * them, a new-registration flag. The two static factories build action objects, and each object
 * stores its arguments in a private map. Each object checks its string arguments for null at
 * runtime and lets setters change values in place, returning itself for chaining. getArguments
 * copies the stored values into a new Bundle under the same keys. equals, hashCode and toString
 * are all derived from the current map contents plus the action id.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavBootDirections {

  private NavBootDirections() {

  }

  @NonNull
  public static ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(@NonNull String processToken, @NonNull String from, boolean newRegister) {
    return new ActionGlobalToFragmentBootSetPd(processToken, from, newRegister);
  }

  @NonNull
  public static ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(@NonNull String processToken, @NonNull String from) {
    return new ActionGlobalToFragmentBootVerifyCodeLogin(processToken, from);
  }

  public static class ActionGlobalToFragmentBootSetPd implements NavDirections {
    /**
     * Raw map from argument name to value. The keys double as the Bundle keys in getArguments and
     * must stay in step with the string literals in every getter, setter and equals check.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalToFragmentBootSetPd(@NonNull String processToken, @NonNull String from, boolean newRegister) {
      // @NonNull is only an annotation, so the null check is done by hand. processToken is checked
      // and stored before from is checked, but a throw on from still means no instance is
      // returned.
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("processToken", processToken);
        if (from == null) {
          throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
        } else {
          arguments.put("from", from);
          // The boolean is autoboxed into the map and needs no null check.
          arguments.put("new_register", newRegister);
        }
      }
    }

    @NonNull
    public ActionGlobalToFragmentBootSetPd setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("processToken", processToken);
        return this;
      }
    }

    @NonNull
    public ActionGlobalToFragmentBootSetPd setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("from", from);
        return this;
      }
    }

    @NonNull
    public ActionGlobalToFragmentBootSetPd setNewRegister(boolean newRegister) {
      arguments.put("new_register", newRegister);
      return this;
    }

    @Override
    public int getActionId() {
      // Returns the generated resource id of this navigation action; the id is part of equals and
      // hashCode.
      return R.id.action_global_to_fragment_boot_set_pd;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so setter calls made later do not change a Bundle
      // already handed out.
      Bundle __outArguments = new Bundle();
      // Each key is copied only if present; since the constructor stores all three, all three are
      // written in practice.
      if (arguments.containsKey("processToken")) {
        String processToken = (String) arguments.get("processToken");
        __outArguments.putString("processToken", processToken);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outArguments.putString("from", from);
      }
      if (arguments.containsKey("new_register")) {
        boolean newRegister = (boolean) arguments.get("new_register");
        __outArguments.putBoolean("new_register", newRegister);
      }
      return __outArguments;
    }

    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("processToken");
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    public boolean getNewRegister() {
      // Unboxes the stored Boolean; the constructor always stores this key, so the cast never
      // meets a null.
      return (boolean) arguments.get("new_register");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionGlobalToFragmentBootSetPd that = (ActionGlobalToFragmentBootSetPd) object;

      // The presence of each key is compared before its value, so two instances match only when
      // they hold the same keys and equal values; the action id is compared last.
      if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
        return false;
      }
      if (getNewRegister() != that.getNewRegister()) {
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
      // Folds the same fields that equals compares, using the multiplier 31, so equal instances
      // hash alike; a null string would contribute 0.
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      // The flag adds 1 or 0. With token hash t, from hash f and the flag true, this gives
      // ((31+t)*31+f)*31+1, then times 31 plus the action id, with int overflow wrapping.
      result = 31 * result + (getNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalToFragmentBootSetPd(actionId=" + getActionId() + "){"
        + "processToken=" + getProcessToken()
        + ", from=" + getFrom()
        + ", newRegister=" + getNewRegister()
        + "}";
    }
  }

  public static class ActionGlobalToFragmentBootVerifyCodeLogin implements NavDirections {
    /**
     * Same layout as the set-password action but with only processToken and from, so getArguments
     * writes two entries and equals and hashCode skip the flag.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalToFragmentBootVerifyCodeLogin(@NonNull String processToken, @NonNull String from) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("processToken", processToken);
        if (from == null) {
          throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
        } else {
          arguments.put("from", from);
        }
      }
    }

    @NonNull
    public ActionGlobalToFragmentBootVerifyCodeLogin setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("processToken", processToken);
        return this;
      }
    }

    @NonNull
    public ActionGlobalToFragmentBootVerifyCodeLogin setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("from", from);
        return this;
      }
    }

    @Override
    public int getActionId() {
      return R.id.action_global_to_fragment_boot_verify_code_login;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("processToken")) {
        String processToken = (String) arguments.get("processToken");
        __outArguments.putString("processToken", processToken);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outArguments.putString("from", from);
      }
      return __outArguments;
    }

    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("processToken");
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionGlobalToFragmentBootVerifyCodeLogin that = (ActionGlobalToFragmentBootVerifyCodeLogin) object;

      if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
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
      // With hashes t and f, the result is ((31+t)*31+f)*31 plus the action id, with int overflow
      // wrapping.
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalToFragmentBootVerifyCodeLogin(actionId=" + getActionId() + "){"
        + "processToken=" + getProcessToken()
        + ", from=" + getFrom()
        + "}";
    }
  }
}
