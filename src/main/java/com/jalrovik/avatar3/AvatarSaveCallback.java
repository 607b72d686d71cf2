/*
 * Shows a long toast after an avatar save attempt: success puts avatarName into the message, and
 * failure shows a fixed text.
 */
package com.jalrovik.avatar3;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrovik.callback.ResultCallback;
import com.heytap.usercenter.R;

/**
 *
 * 头像保存结果回调
 */
public final class AvatarSaveCallback implements ResultCallback {

    public final UserInfoAvatarFragment fragment;
    public final String avatarName;

    public AvatarSaveCallback(UserInfoAvatarFragment fragment, String avatarName) {
        this.fragment = fragment;
        this.avatarName = avatarName;
    }

    public final void onResult(Object resultObj) {
        // The result is unboxed as a boolean, so a null or non-Boolean value throws here.
        boolean result = (boolean) resultObj;
        if (result) {
            Toast.makeText(fragment.requireContext(),
                    fragment.getString(R.string.ac_string_userinfo_avatar_save_success, avatarName),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.requireContext(),
                    fragment.getString(R.string.ac_string_userinfo_avatar_save_failed),
                    Toast.LENGTH_LONG).show();
        }
    }
}
