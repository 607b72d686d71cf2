/*
 * Login configuration for the SSOID login type. It chooses how the login request proves who the
 * user is, and that choice decides which fragment is shown. fillRequestParam puts either the
 * stored primary token's ssoid or the caller's login ticket into the request map and records which
 * one it used. getMainFragment reads that record, so it is only current after fillRequestParam has
 * run. The remaining methods return fixed values: always locally supported, and no second login
 * entry.
 */
package com.jalrovik.ssoidlogin;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.logging.AccountLogger;
import com.jalrovik.login3.TicketAccountLoginFragment;
import com.jalrovik.login3.TokenInvalidLoginFragment;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.token.manager.AcTokenManager;

import java.util.Map;

public final class SsoIdLoginLocalConfig implements ILoginRegisterLocalConfig {
    /**
     * Set only by fillRequestParam. It stays false, and so selects the ticket fragment, until a
     * re-login ssoid has been used.
     */
    public boolean reLoginSsoIdUsed;

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> map) {
        // Without login extras nothing is added and the flag keeps its previous value.
        if (loginRegisterSourceInfo.getLoginExtra() == null) {
            return;
        }
        AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
        // The ssoid is used only when three things hold: a primary token exists, its ssoid is
        // non-empty, and a token-invalid extra is present. For example, a token with an ssoid but
        // no token-invalid extra falls back to the ticket.
        if (primaryToken == null || TextUtils.isEmpty(primaryToken.getSsoid()) || loginRegisterSourceInfo.getLoginExtra().getTokenInvalidExtra() == null) {
            // A null or empty ticket adds nothing and returns before the flag is reset, so a true
            // left from an earlier call stays.
            if (TextUtils.isEmpty(loginRegisterSourceInfo.getLoginTicket())) {
                return;
            }
            map.put("ticket", loginRegisterSourceInfo.getLoginTicket());
            this.reLoginSsoIdUsed = false;
            AccountLogger.i("SsoIdLoginLocalConfig", "fillRequestParam use loginParam ticket");
            return;
        }
        map.put("reLoginSsoid", primaryToken.getSsoid());
        AccountLogger.i("SsoIdLoginLocalConfig", "fillRequestParam use reLoginSsoId");
        this.reLoginSsoIdUsed = true;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final Class<? extends Fragment> getMainFragment(String str) {
        // true gives the token-invalid re-login screen, false gives the ticket login screen.
        return this.reLoginSsoIdUsed ? TokenInvalidLoginFragment.class : TicketAccountLoginFragment.class;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final int getSecondLoginIcon() {
        // 0 for the icon and the text, alongside isSupportSecond returning false, means this type
        // offers no second login entry.
        return 0;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final int getSecondTextString() {
        return 0;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final boolean isLocalSupport(Context context) {
        return true;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final boolean isSupportSecond() {
        return false;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }
}
