/*
 * Builds the parameters of a refresh-ticket request: the constructor stamps the time, stores the
 * hashed password, fills the package fields and signs the result last.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.jalrovik.digest.HashUtil;
import com.jalrovik.security.SignUtil;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.utils.PackageUtil;

public class RefreshTokenParam {


    public long timestamp;
    public String userName;
    public String password;
    public String refreshTicket;
    public String appPackage;
    public String business;

    public String[] packages;

    /**
     * 参数签名
     */
    @SignExclude
    public String sign;

    @SignExclude
    public DeviceContext context = DeviceContext.getInstance(AppContext.context);

    /**
     * The three-argument form passes a null business.
     */
    public RefreshTokenParam(String refreshTicket, String userName, String password) {
        this(refreshTicket, userName, password, null);
    }

    public RefreshTokenParam(String refreshTicket, String userName, String password,String business) {
        this.timestamp = System.currentTimeMillis();
        this.refreshTicket = refreshTicket;
        //加密密码
        this.password = TextUtils.isEmpty(password) ? "" : HashUtil.hash(password);
        this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
        this.userName = userName;
        // business is only sent when no password is given
        this.business = TextUtils.isEmpty(this.password) ? business : null;
        packages = PackageUtil.getSupportLoginPkgs(AppContext.context);
        // Must stay the last assignment, because the sign is computed from the fields set above;
        // changing one afterwards leaves sign stale.
        this.sign = HashUtil.hash(SignUtil.getSignContent(this));
    }

}
