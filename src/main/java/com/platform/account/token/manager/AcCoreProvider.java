/*
 * Serves as the ICoreProvider registered under an ARouter path, exposing login and token state
 * read from the AcTokenManager singleton. The string getters return "" and log an error when the
 * needed token record is absent, so callers never get null from that check. getInValidInfo merges
 * two records, preferring the account token over the primary token field by field. Cursor queries,
 * refresh and invalidation are passed straight through to AcTokenManager. init must run before
 * getDeviceId, because the context it stores is used there.
 */
package com.platform.account.token.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.livedata.AcComputableLiveData;
import com.jalrovik.log.Logger2;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.utils.AcDeviceIdUtils;

@Route(path = "/acDataCenter/DataCenterProvider", name = "core模块provider")
public class AcCoreProvider implements ICoreProvider {

    private static final String TAG = "AcCoreProvider";

    /**
     * Assigned only in init; getDeviceId reads it, so calling that method before init passes a
     * null context.
     */
    private Context mContext;

    @Override
    public String getAccessToken() {
        // Access, id and refresh tokens come from the account-token record, while primary token
        // and refresh ticket come from the primary-token record; the two can be present
        // independently.
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        if (accountToken == null) {
            Logger2.error(TAG, "getAccessToken accountToken is null");
            return "";
        }
        return accountToken.getAccessToken();
    }

    @Override
    public AcDbUserInfo getDbUserInfo() {
        // Always returns a new object; with no primary token its fields keep their defaults
        // instead of the method returning null.
        AcDbUserInfo acDbUserInfo = new AcDbUserInfo();
        final AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo != null) {
            acDbUserInfo.ssoid = primaryTokenInfo.getSsoid();
            acDbUserInfo.userName = primaryTokenInfo.getUserName();
            acDbUserInfo.accountName = primaryTokenInfo.getAccountName();
            acDbUserInfo.country = primaryTokenInfo.getCountry();
            acDbUserInfo.isNeed2Bind = primaryTokenInfo.getIsNeed2Bind();
            acDbUserInfo.isNameModified = primaryTokenInfo.getIsNameModified();
            acDbUserInfo.avatar = primaryTokenInfo.getAvatar();
        }
        return acDbUserInfo;
    }

    @Override
    public String getDeviceId() {
        // The device id is URL-encoded by AcDeviceIdUtils before it is returned.
        return AcDeviceIdUtils.deviceIdByUrlEncode(mContext);
    }

    @Override
    public String getIdToken() {
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        if (accountToken == null) {
            Logger2.error(TAG, "getIdToken accountToken is null");
            return "";
        }
        return accountToken.getIdToken();
    }

    @Override
    public AcInvalidInfo getInValidInfo() {
        AcInvalidInfo acInValidInfo = new AcInvalidInfo();
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
        // Each field is chosen independently: a non-empty account-token value wins, else a
        // non-empty primary-token value, else the field stays unset. Example: account loginStatus
        // "" and primary loginStatus "X" gives "X", while expiredCauseCode may still come from the
        // account token.
        if (accountToken != null && !TextUtils.isEmpty(accountToken.getLoginStatus())) {
            acInValidInfo.setLoginStatus(accountToken.getLoginStatus());
        } else if (primaryToken != null && !TextUtils.isEmpty(primaryToken.getLoginStatus())) {
            acInValidInfo.setLoginStatus(primaryToken.getLoginStatus());
        }

        if (accountToken != null && !TextUtils.isEmpty(accountToken.getExpiredCauseCode())) {
            acInValidInfo.setExpiredCauseCode(accountToken.getExpiredCauseCode());
        } else if (primaryToken != null && !TextUtils.isEmpty(primaryToken.getExpiredCauseCode())) {
            acInValidInfo.setExpiredCauseCode(primaryToken.getExpiredCauseCode());
        }

        return acInValidInfo;
    }

    @Override
    public LiveData<String> getLiveDataAccessToken() {
        // Each call builds a new computable LiveData whose compute step rereads getAccessToken, so
        // it can yield "" when no account token exists.
        return new AcComputableLiveData<String>() {
            @Override
            public String compute() {
                return AcCoreProvider.this.getAccessToken();
            }
        }.getLiveData();
    }

    @Override
    public String getOldSecondaryToken(Context context) {
        // Keyed by the package name of the context passed in, not the context stored by init.
        AcPrimaryAndSecondaryToken accountAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(context.getPackageName());
        // Both the combined record and its secondary-token part must be non-null; otherwise "" is
        // returned.
        if (accountAndSecondaryToken != null && accountAndSecondaryToken.getSecondaryTokenInfo() != null) {
            return accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        }
        Logger2.error(TAG, "getOldSecondaryToken accountAndSecondaryToken is null");
        return "";
    }

    @Override
    public String getPrimaryToken() {
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo == null) {
            Logger2.error(TAG, "getPrimaryToken primaryTokenInfo is null");
            return "";
        }
        return primaryTokenInfo.getPrimaryToken();
    }

    @Override
    public String getRefreshTicket() {
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        if (primaryTokenInfo == null) {
            Logger2.error(TAG, "getRefreshTicket primaryTokenInfo is null");
            return "";
        }
        return primaryTokenInfo.getRefreshTicket();
    }

    @Override
    public String getRefreshToken() {
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        if (accountToken == null) {
            Logger2.error(TAG, "getRefreshToken accountToken is null");
            return "";
        }
        return accountToken.getRefreshToken();
    }

    @Override
    public boolean hasPrimaryTokenButNoAccessToken() {
        AcPrimaryTokenInfo primaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
        return (primaryTokenInfo != null && accountToken == null);
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isLogin() {
        return AcTokenManager.getInstance().isLogin();
    }

    @Override
    public Cursor queryCursorByPkg(String pkgName, String accountType) {
        return AcTokenManager.getInstance().querySecondaryTokenCursorByPkg(pkgName, accountType);
    }

    @Override
    public Cursor queryCursorForAccountStatus(String pkgName) {
        return AcTokenManager.getInstance().queryPrimaryTokenAccountStatusCursor();
    }

    @Override
    public Cursor queryCursorForDbLogin(String pkgName, String account) {
        return AcTokenManager.getInstance().querySecondaryTokenCursorForDbLogin(pkgName, account);
    }

    @Override
    public int refresh(String account, AcSourceInfo sourceInfo) {
        // Only the numeric code of the refresh result is returned; the rest of the result object
        // is discarded.
        return AcTokenManager.getInstance().refresh(account, sourceInfo).getCode();
    }

    @Override
    public int resetPdRefreshToken(AcSourceInfo sourceInfo) {
        // Likewise returns only the result code from resetting the refresh token.
        return AcTokenManager.getInstance().resetPdRefreshToken(sourceInfo).getCode();
    }

    @Override
    public void setTokenInvalid(AcSourceInfo sourceInfo, String expiredCause) {
        AcTokenManager.getInstance().setTokenInvalid(sourceInfo, expiredCause);
    }
}
