/*
 * Supplies navigation actions for the logged-in flow. Two factories return
 * ActionOnlyNavDirections, which carry only an action id and an empty argument Bundle. Three
 * factories return typed action classes holding a source string, a skip flag or a new-registration
 * flag. Each typed class keeps its arguments in a private map filled by its constructor, lets
 * setters replace them in place, and copies them into a new Bundle in getArguments. Equality and
 * hashing cover the stored arguments plus the action id.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class NavLoggedDirections {

  private NavLoggedDirections() {

  }

  @NonNull
  public static ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String from) {
    return new ActionFragmentLoginToFragmentVerifyCodeLogin(from);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    // This move needs no arguments, so the library's action-only directions object is used instead
    // of a dedicated class.
    return new ActionOnlyNavDirections(R.id.action_fragment_login_to_register_sms_fragment);
  }

  @NonNull
  public static ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean showSkip, @NonNull String from) {
    return new ActionGlobalFullLoginSetPwd(showSkip, from);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return new ActionOnlyNavDirections(R.id.action_global_password_login_to_more_login_dialog);
  }

  @NonNull
  public static ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
    return new ActionGlobalRegisterAgeAreaPassFragment(isNewRegister);
  }

  public static class ActionFragmentLoginToFragmentVerifyCodeLogin implements NavDirections {
    /**
     * Raw map keyed by the Bundle key names. The same literal appears in the constructor, setter,
     * getArguments, getter and equals, so a rename must change all of them.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String from) {
      // @NonNull is not enforced at runtime, so a null from is rejected here with
      // IllegalArgumentException before anything is stored.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("from", from);
      }
    }

    @NonNull
    public ActionFragmentLoginToFragmentVerifyCodeLogin setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("from", from);
        return this;
      }
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_to_fragment_verify_code_login;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // from is always present after construction, so the Bundle always holds exactly this one
      // string.
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outArguments.putString("from", from);
      }
      return __outArguments;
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

      ActionFragmentLoginToFragmentVerifyCodeLogin that = (ActionFragmentLoginToFragmentVerifyCodeLogin) object;

      // Key presence is checked before the value and the action id last, so two instances match
      // only when their from strings are equal.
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
      // A from string with hash f gives (31+f)*31 plus the action id, with int overflow wrapping.
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentLoginToFragmentVerifyCodeLogin(actionId=" + getActionId() + "){"
        + "from=" + getFrom()
        + "}";
    }
  }

  public static class ActionGlobalFullLoginSetPwd implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalFullLoginSetPwd(boolean showSkip, @NonNull String from) {
      // show_skip is stored before from is checked; if from is null, the constructor throws and
      // the half-filled instance is never returned.
      arguments.put("show_skip", showSkip);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("from", from);
      }
    }

    @NonNull
    public ActionGlobalFullLoginSetPwd setShowSkip(boolean showSkip) {
      // Replaces the flag in place and returns the same instance so calls can be chained; equals
      // and hashCode then reflect the new value.
      arguments.put("show_skip", showSkip);
      return this;
    }

    @NonNull
    public ActionGlobalFullLoginSetPwd setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      } else {
        arguments.put("from", from);
        return this;
      }
    }

    @Override
    public int getActionId() {
      return R.id.action_global_full_login_set_pwd;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("show_skip")) {
        // The stored Boolean is unboxed; the constructor always stores show_skip, so the key is
        // present.
        boolean showSkip = (boolean) arguments.get("show_skip");
        __outArguments.putBoolean("show_skip", showSkip);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outArguments.putString("from", from);
      }
      return __outArguments;
    }

    public boolean getShowSkip() {
      return (boolean) arguments.get("show_skip");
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

      ActionGlobalFullLoginSetPwd that = (ActionGlobalFullLoginSetPwd) object;

      if (arguments.containsKey("show_skip") != that.arguments.containsKey("show_skip")) {
        return false;
      }
      if (getShowSkip() != that.getShowSkip()) {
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
      // Fields fold in the order showSkip, from, action id. For example, showSkip true and from
      // hash f give (32*31+f)*31 plus the action id.
      result = 31 * result + (getShowSkip() ? 1 : 0);
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalFullLoginSetPwd(actionId=" + getActionId() + "){"
        + "showSkip=" + getShowSkip()
        + ", from=" + getFrom()
        + "}";
    }
  }

  public static class ActionGlobalRegisterAgeAreaPassFragment implements NavDirections {
    /**
     * Holds only the is_new_register flag; every boolean value is valid, so unlike the other
     * classes no argument check is needed.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
      arguments.put("is_new_register", isNewRegister);
    }

    @NonNull
    public ActionGlobalRegisterAgeAreaPassFragment setIsNewRegister(boolean isNewRegister) {
      arguments.put("is_new_register", isNewRegister);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_register_age_area_pass_fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("is_new_register")) {
        boolean isNewRegister = (boolean) arguments.get("is_new_register");
        __outArguments.putBoolean("is_new_register", isNewRegister);
      }
      return __outArguments;
    }

    public boolean getIsNewRegister() {
      // The constructor always stores this key, so the unboxing cast never sees null.
      return (boolean) arguments.get("is_new_register");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionGlobalRegisterAgeAreaPassFragment that = (ActionGlobalRegisterAgeAreaPassFragment) object;

      if (arguments.containsKey("is_new_register") != that.arguments.containsKey("is_new_register")) {
        return false;
      }
      if (getIsNewRegister() != that.getIsNewRegister()) {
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
      // isNewRegister true gives 31*1+1 = 32, then 32*31 = 992 plus the action id; false gives
      // 31*31 = 961 plus the action id.
      result = 31 * result + (getIsNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalRegisterAgeAreaPassFragment(actionId=" + getActionId() + "){"
        + "isNewRegister=" + getIsNewRegister()
        + "}";
    }
  }
}
