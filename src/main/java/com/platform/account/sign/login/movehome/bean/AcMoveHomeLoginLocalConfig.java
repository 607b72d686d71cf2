/*
 * Describes the token-clone login option: its type id, icon, label and main fragment. The option
 * counts as available only while a cloned token is stored, and only then does fillRequestParam
 * copy that token and its save time into the request profile.
 */
package com.platform.account.sign.login.movehome.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.movehome.AcCloneTokenHelper;
import com.platform.account.sign.login.movehome.fragment.AcMoveHomeLoginFragment;

import java.util.Map;

import android.text.TextUtils;

public class AcMoveHomeLoginLocalConfig implements ILoginRegisterLocalConfig {
    private static final String TAG = "MoveHomeLoginLocalConfig";

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.TOKEN_CLONE.getType();
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_clone;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_move_home_login_type;
    }

    @Override
    public boolean isCollectionTelEntity(String loginRegisterTypeId) {
        // Returns true for any type id passed in.
        return true;
    }


    @Override
    public Class<? extends Fragment> getMainFragment(String loginRegisterTypeId) {
        return AcMoveHomeLoginFragment.class;
    }


    @Override
    public boolean isLocalSupport(Context context) {
        // The helper's empty-string default, returned when no token is saved, makes the option
        // unsupported.
        return !TextUtils.isEmpty(AcCloneTokenHelper.getInstance().getCloneToken(context));
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo info, Map<String, Object> profile) {
        if (!isLocalSupport(context)) {
            return;
        }
        // The time is read before the token, and getCloneTokenTime clears all clone data when the
        // stored time is not positive, so in that case the token read next comes after the clear.
        // The timestamp goes in as a decimal string, for example "0".
        profile.put("clonedTimestamp", "" + AcCloneTokenHelper.getInstance().getCloneTokenTime(context));
        profile.put("clonedUserToken", AcCloneTokenHelper.getInstance().getCloneToken(context));
    }
}
