/*
 * Supplies the local settings for the token-clone login type. The type is offered only while a
 * non-empty move-home access token is stored in preferences. When it is offered, the token and its
 * saved time are added to the outgoing login request map. The main fragment, icon and label are
 * fixed.
 */
package com.jalrovik.movehome;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.loginui.TokenCloneLoginFragment;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.util2.CommonUtils;
import com.heytap.usercenter.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public final class MoveHomeLoginConfig implements ILoginRegisterLocalConfig {
    @Override
    public final void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> map) {
        // Without a stored token nothing is added to the map.
        if (!isLocalSupport(context)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Long l = PreferenceUtils.getPreference(context, "key_move_home_save_token_time", 0L);
        // A save time of zero or less, including the default 0 when the key is missing, resets all
        // four move-home keys. The timestamp is still put into the map below.
        if (l <= 0) {
            // No valid save time: clear the stored move-home login data
            PreferenceUtils.putPreference(context, "key_move_home_access_token", "");
            PreferenceUtils.putPreference(context, "key_move_home_save_token_time", 0L);
            PreferenceUtils.putPreference(context, "key_move_home_biz_trace_id", "");
            PreferenceUtils.putPreference(context, "key_move_home_is_quick_setup", Boolean.FALSE);
        }
        map.put("clonedTimestamp", FindPhoneCallbacks.appendLongToStringWithSuffix(sb, l.longValue(), ""));
        // The token is read after that reset, so a token stored without a valid save time is sent
        // as an empty string.
        map.put("clonedUserToken", (String) PreferenceUtils.getPreference(context, "key_move_home_access_token", ""));
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(String loginType) {
        return TokenCloneLoginFragment.class;
    }

    @Override
    public final int getSecondLoginIcon() {
        return R.drawable.ac_component_clone;
    }

    @Override
    public final int getSecondTextString() {
        return R.string.ac_move_home_login_type;
    }

    @Override
    public final boolean isCollectionTelEntity(String str) {
        return true;
    }

    /**
     * Availability depends only on whether the stored move-home access token is empty.
     */
    @Override
    public final boolean isLocalSupport(Context context) {
        return !CommonUtils.isEmptySequence((String) PreferenceUtils.getPreference(context, "key_move_home_access_token", ""));
    }

    @Override
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.TOKEN_CLONE.getType();
    }
}
