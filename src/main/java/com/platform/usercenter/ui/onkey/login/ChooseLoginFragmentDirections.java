/*
 * Describes the navigation action from the choose-login screen to SIM selection, carrying a
 * required "type_business" string. actionToSelectSimInfo is the only way to create the action. A
 * navigate call reads the destination from getActionId and the arguments from getArguments, which
 * copies the stored string into a Bundle under the same key that
 * ChooseLoginFragmentArgs.fromBundle reads.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class ChooseLoginFragmentDirections {

  @NonNull
  public static ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo actionToSelectSimInfo(
      @NonNull String typeBusiness) {
    // ChooseLoginFragment calls this with "LOGIN" when exactly two SIM cards are present.
    return new ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(typeBusiness);
  }

  public static class ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo implements NavDirections {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(
        @NonNull String typeBusiness) {
      // A null string throws IllegalArgumentException at construction, so every instance carries a
      // non-null value.
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.values.put("type_business", typeBusiness);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTypeBusiness() {
      return (String) values.get("type_business");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to a returned bundle do not reach this
      // action.
      Bundle __result = new Bundle();
      if (values.containsKey("type_business")) {
        String typeBusiness = (String) values.get("type_business");
        __result.putString("type_business", typeBusiness);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo that = (ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo) object;
      if (values.containsKey("type_business") != that.values.containsKey("type_business")) {
        return false;
      }
      if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
        return false;
      }
      // Unlike the args class, equality also compares the action id, which is the same constant
      // for every instance.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
      // Example: for "LOGIN" the hash is 31 * (31 + "LOGIN".hashCode()) + the action id, with int
      // overflow wrapping.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_mul_choose_login_to_fragment_mul_onekey_select_sim_info;
    }

    @Override
    public String toString() {
      return "ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(actionId=" + getActionId() + "){"
          + "typeBusiness=" + getTypeBusiness()
          + "}";
    }
  }
}
