package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.heytap.usercenter.R;

/**
 * Navigation actions of {@link SettingUserInfoEntranceFragment} in nav_setting_guild.
 */
public class SettingUserInfoEntranceFragmentDirections {

    private SettingUserInfoEntranceFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToName() {
        return new ActionOnlyNavDirections(R.id.action_to_name);
    }

    @NonNull
    public static NavDirections actionToNickName() {
        return new ActionOnlyNavDirections(R.id.action_to_nick_name);
    }

    /** Opens the date dialog on the shown birthday. */
    @NonNull
    public static NavDirections actionToBirthday(@NonNull String birthday) {
        return new WithArgument(R.id.action_to_birthday, "birthday", birthday);
    }

    /** Opens the gender dialog on the shown gender. */
    @NonNull
    public static NavDirections actionToSex(@NonNull String gender) {
        return new WithArgument(R.id.action_to_sex, "gender", gender);
    }

    private static final class WithArgument implements NavDirections {
        private final int actionId;
        private final String key;
        private final String value;

        private WithArgument(int actionId, String key, String value) {
            this.actionId = actionId;
            this.key = key;
            this.value = value;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            return bundle;
        }
    }
}
