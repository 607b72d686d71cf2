package com.jalrovik.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

/**
 * Route of the half-screen login to the password page of an account that has none yet
 * (HalfAccountSetPasswordFragment, action_global_set_pass), with the userName and avatarUrl that
 * HalfAccountSetPasswordFragmentArgs reads.
 */
public final class NoPasswordLoginDirections {

    private NoPasswordLoginDirections() {
    }

    @NonNull
    public static NavDirections actionNoPasswordLogin(@NonNull String userName, @NonNull String avatarUrl) {
        return new ActionNoPasswordLogin(userName, avatarUrl);
    }

    private static final class ActionNoPasswordLogin implements NavDirections {
        private final String userName;
        private final String avatarUrl;

        ActionNoPasswordLogin(String userName, String avatarUrl) {
            if (userName == null || avatarUrl == null) {
                throw new IllegalArgumentException("Arguments \"userName\" and \"avatarUrl\" are marked as non-null but were passed a null value.");
            }
            this.userName = userName;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_set_pass;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("avatarUrl", avatarUrl);
            return bundle;
        }
    }
}
