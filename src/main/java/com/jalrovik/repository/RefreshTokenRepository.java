package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.api.RefreshTokenApi;
import com.platform.usercenter.basic.core.mvvm.ComputedLiveData;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTokenBean;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.ValidateLoginPasswordBean;
import com.platform.usercenter.data.ValidateVerifyCodeLoginBean;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Refresh of the account's tokens for the calling apps: the server refresh and re-login steps, and
 * the locally stored account with the secondary tokens of the apps.
 */
public class RefreshTokenRepository {

    /** Alive id of the signed-in account's row in the local account table. */
    private static final String ALIVE_ACCOUNT = "1";

    private final RefreshTokenApi api;
    private final IStorageRepository storage;

    @Inject
    public RefreshTokenRepository(RefreshTokenApi api, IStorageRepository storage) {
        this.api = api;
        this.storage = storage;
    }

    /** Drops the secondary tokens that the apps hold for the account. */
    public void clearSecondaryToken(String ssoid) {
        storage.deleteAllSecondary();
    }

    public LiveData<Resource<GetTicketBean.Response>> getTicket() {
        return CoreResources.fromCore(api.getTicket(new GetTicketBean.Request(CoreResources.userToken())));
    }

    public LiveData<AccountAndSecondaryToken> getAccountAndSecondaryToken(String pkgName, String pkgSign) {
        return storage.queryInfoByPkg(pkgName, pkgSign);
    }

    public LiveData<AccountInfo> getAccountInfo() {
        return storage.queryInfoAliveId(ALIVE_ACCOUNT);
    }

    /** The secondary token of each app package, read off the main thread. */
    public LiveData<TreeMap<String, String>> getPkgTokenMap() {
        return new ComputedLiveData<TreeMap<String, String>>() {
            @Override
            protected TreeMap<String, String> compute() {
                TreeMap<String, String> map = new TreeMap<>();
                List<SecondaryTokenInfo> tokens = storage.syncQueryAllSecondary();
                if (tokens != null) {
                    for (SecondaryTokenInfo info : tokens) {
                        map.put(info.getPkg(), info.getSecondaryToken());
                    }
                }
                return map;
            }
        }.getLiveData();
    }

    public LiveData<Resource<QueryUserinfoTokenBean.Response>> queryUserinfoToken(String ssoId, String refreshTicket,
            String primaryToken) {
        return CoreResources.fromCore(api.queryUserInfoByOvertimeToken(
                new QueryUserinfoTokenBean.Request(ssoId, refreshTicket, primaryToken)));
    }

    public LiveData<Resource<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String ssoid,
            String refreshTicket, String primaryToken, String packageName, TreeMap secondaryTokenMap) {
        return CoreResources.fromCoreAndError(api.refreshSecondaryToken(
                new RefreshSecondaryTokenBean.Request(refreshTicket, primaryToken, secondaryTokenMap, ssoid)));
    }

    public LiveData<Resource<DiffLoginResult>> diffLogin(String ssoid, String refreshTicket, String primaryToken,
            String userName, String password, boolean isPullBackLogin) {
        return CoreResources.fromCoreAndError(api.refreshToken(
                new RefreshTokenBean.Request(ssoid, refreshTicket, primaryToken, userName, password, isPullBackLogin)));
    }

    public LiveData<Resource<ResetPasswordRefreshTokenBean.Response>> resetPasswordRefreshToken(String userName,
            String deviceId, String primaryToken, String ssoId) {
        return CoreResources.fromCoreAndError(api.resetPasswordRefreshToken(
                new ResetPasswordRefreshTokenBean.Request(deviceId, primaryToken, ssoId)));
    }

    public LiveData<Resource<SendVerifyCodeBean.Response>> sendVerifyCode(String processToken, String accountType) {
        return CoreResources.fromCore(api.sendVerifyCode(new SendVerifyCodeBean.Request(processToken, accountType)));
    }

    public AccountAndSecondaryToken syncQueryInfoByPkg(String pkgName, String pkgSign) {
        return storage.syncQueryInfoByPkg(pkgName, pkgSign);
    }

    public void updateLoginStatus(UpdateLoginStatus info) {
        storage.updateLoginStatus(info);
    }

    /** Re-login with the password on the process token. */
    public LiveData<Resource<UserInfo>> getUserInfoByToken(String processToken, String password, String accountType,
            String captchaCode, String ticketNo) {
        return CoreResources.fromCoreAndError(api.validateLoginPassword(
                new ValidateLoginPasswordBean.Request(processToken, password, accountType, captchaCode, ticketNo)));
    }

    /** Re-login with the code on the process token. */
    public LiveData<Resource<UserInfo>> loginByTicket(String processToken, String verifyCode, String captchaCode,
            String ticketNo) {
        return CoreResources.fromCoreAndError(api.validateVerifyCodeAndLogin(
                new ValidateVerifyCodeLoginBean.Request(processToken, verifyCode, captchaCode, ticketNo)));
    }
}
