/*
 * Builds a signed token-refresh request that can also carry a user name and password. The
 * constructor fills every field: it hashes a non-empty password, takes the device context and the
 * supported login packages from the context that HtClient holds, and calls super.sign only after
 * all of that. ErrorData declares no fields.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.digest.HashUtil;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.account.base.data.BaseBizkRequestBean;
import com.platform.usercenter.utils.PackageUtil;

@Keep
public class RefreshTokenBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String ssoid;

        public String refreshTicket;

        public String primaryToken;

        public String userName;

        public String password;

        public String appPackage;

        @SignExclude
        public DeviceContext context;

        public String[] packages;

        public String business;

        public Request(String ssoid, String refreshTicket, String primaryToken, String userName, String password,
                       boolean isPullBackLogin) {
            this.ssoid = ssoid;
            this.refreshTicket = refreshTicket;
            // TextUtils.isEmpty treats null and "" alike, so a missing password is sent as a blank
            // string instead of being hashed.
            this.password = TextUtils.isEmpty(password) ? "" : HashUtil.hash(password);
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            this.userName = userName;
            this.primaryToken = primaryToken;
            // Set only for a pull-back login; in every other case business stays null.
            this.business = isPullBackLogin ? "UPGRADE" : null;
            this.context = DeviceContext.getInstance(HtClient.get().getContext());
            this.packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            // Signing comes after every assignment, so the base class sees the package list and
            // business value set. context is marked @SignExclude.
            super.sign(this);
        }

    }

    @Keep
    public static class ErrorData {


    }

}
