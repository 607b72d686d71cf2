package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.heytap.usercenter.R;

/**
 * Navigation actions of {@link UserSettingFragment} in nav_setting_guild.
 */
public class UserSettingFragmentDirections {

    private UserSettingFragmentDirections() {
    }

    /** Opens the nickname dialog with the shown full name and the action of the name editor. */
    @NonNull
    public static ActionFragmentSettingGuildToFragmentSettingModifyNickname toModifyNickname(
            @NonNull String userFullName, @NonNull String modifyAccountName) {
        return new ActionFragmentSettingGuildToFragmentSettingModifyNickname(userFullName, modifyAccountName);
    }

    public static class ActionFragmentSettingGuildToFragmentSettingModifyNickname implements NavDirections {
        private final String userFullName;
        private final String modifyAccountName;

        private ActionFragmentSettingGuildToFragmentSettingModifyNickname(String userFullName, String modifyAccountName) {
            this.userFullName = userFullName;
            this.modifyAccountName = modifyAccountName;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_setting_guide_to_dialog_modify_nick_name;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("userFullName", userFullName);
            bundle.putString("modifyAccountName", modifyAccountName);
            return bundle;
        }

        public String getUserFullName() {
            return userFullName;
        }

        public String getModifyAccountName() {
            return modifyAccountName;
        }
    }
}
