/*
 * Describes one navigation to the verify-main-login destination as a NavDirections value. Three
 * optional arguments live in a string-keyed map, and the getters read them back. getArguments
 * turns the map into the Bundle the navigation component passes on, filling a default for any key
 * that is not present. equals, hashCode and toString use the same three values plus the action id,
 * so two instances with equal arguments compare and hash alike.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin implements NavDirections {
    /**
     * Holds only keys that were put. equals and getArguments use containsKey to tell a missing key
     * apart from a key that has a value.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances can only be created by code inside this class.
     */
    private BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin() {
    }


    @NonNull
    public String getCountryCode() {
        return (String)this.arguments.get("countryCode");
    }

    public boolean isShowKeyboard() {
        // Boolean.TRUE.equals gives false both when the key is absent and when it holds false, so
        // this never returns null.
        return Boolean.TRUE.equals(this.arguments.get("is_show_keyboard"));
    }

    @NonNull
    public String getUserName() {
        return (String)this.arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin that = (BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin)object;
            if (this.arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                return false;
            } else if (this.getCountryCode() != null ? !this.getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                return false;
            } else if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                return false;
            } else if (this.getUserName() != null ? !this.getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                return false;
            } else if (this.arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
                return false;
            } else if (this.isShowKeyboard() != that.isShowKeyboard()) {
                return false;
            } else {
                return this.getActionId() == that.getActionId();
            }
        } else {
            return false;
        }
    }

    @Override
    public int getActionId() {
        return R.id.action_to_fragment_boot_verify_main_login;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Every key is always written. A receiver therefore finds countryCode and userName as
        // strings (empty when unset) and is_show_keyboard as a boolean (false when unset).
        if (this.arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String)this.arguments.get("countryCode"));
        } else {
            bundle.putString("countryCode", "");
        }

        if (this.arguments.containsKey("userName")) {
            bundle.putString("userName", (String)this.arguments.get("userName"));
        } else {
            bundle.putString("userName", "");
        }

        if (this.arguments.containsKey("is_show_keyboard")) {
            bundle.putBoolean("is_show_keyboard", (Boolean)this.arguments.get("is_show_keyboard"));
        } else {
            bundle.putBoolean("is_show_keyboard", false);
        }

        return bundle;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked case with no arguments set: 31*1+0 = 31, then 961, then 29791, and the last step
        // gives 923521 plus the action id.
        result = 31 * result + (this.getCountryCode() != null ? this.getCountryCode().hashCode() : 0);
        result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
        result = 31 * result + (this.isShowKeyboard() ?1 :0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionToFragmentBootVerifyMainLogin(actionId=" + this.getActionId() + "){countryCode=" + this.getCountryCode() + ", userName=" + this.getUserName() + ", isShowKeyboard=" + this.isShowKeyboard() + "}";
    }
}
