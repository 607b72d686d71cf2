/*
 * Local configuration for the ssoid login type: it adds either a re-login ssoid or a login ticket
 * to outgoing request parameters, and that choice decides which login fragment is shown.
 * fillRequestParam records the choice in a flag that getMainFragment reads, so it must run first.
 * Until it does, or when it adds neither parameter, the flag stays true and the token-invalid
 * fragment is chosen. The type is always locally supported and offers no second-login entry.
 */
package com.platform.account.sign.login.ssoid.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.ssoid.fragment.AcLoginTicketAccountLoginFragment;
import com.platform.account.sign.login.ssoid.fragment.TokenInvalidLoginFragment;
import com.platform.account.token.manager.AcTokenManager;

import java.util.Map;

public class SsoIdLoginLocalConfig implements ILoginRegisterLocalConfig {
    private final String TAG = "SsoIdLoginLocalConfig";
    /**
     * Starts true so the token-invalid screen is the default; it is set false only when a ticket
     * is added.
     */
    private boolean mIsTokenInvalid = true;


    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> srcParam) {
        // Without login extras no parameter is added and the flag keeps its previous value.
        if (sourceInfo.getLoginExtra() == null) {
            return;
        }
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        // The re-login ssoid wins over the ticket. With a stored primary token that has a
        // non-empty ssoid and a token-invalid extra present, the ticket is ignored even if it is
        // set.
        if (acPrimaryTokenInfo != null &&
                !TextUtils.isEmpty(acPrimaryTokenInfo.getSsoid()) &&
                sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
            srcParam.put("reLoginSsoid", acPrimaryTokenInfo.getSsoid());
            mIsTokenInvalid = true;
            AccountLogUtil.i(TAG, "fillRequestParam use reLoginSsoId");
        } else {
            if (!TextUtils.isEmpty(sourceInfo.getLoginTicket())) {
                srcParam.put("ticket", sourceInfo.getLoginTicket());
                mIsTokenInvalid = false;
                AccountLogUtil.i(TAG, "fillRequestParam use loginParam ticket");
            }
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String token) {
        return mIsTokenInvalid ? TokenInvalidLoginFragment.class : AcLoginTicketAccountLoginFragment.class;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }
}
