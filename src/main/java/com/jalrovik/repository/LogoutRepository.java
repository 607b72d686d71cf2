package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.api.LogoutApi;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;

import javax.inject.Inject;

/**
 * Account logout of the user centre: the server steps (password check, ticket, logout) and the
 * local account row.
 */
public class LogoutRepository {

    /** Alive id of the signed-in account's row in the local account table. */
    private static final String ALIVE_ACCOUNT = "1";

    private final LogoutApi api;
    private final IStorageRepository storage;

    @Inject
    public LogoutRepository(LogoutApi api, IStorageRepository storage) {
        this.api = api;
        this.storage = storage;
    }

    /** The signed-in account as stored locally; null once it has been removed. */
    public LiveData<AccountInfo> getAccountInfo() {
        return storage.queryInfoAliveId(ALIVE_ACCOUNT);
    }

    public void deleteAccount(String ssoid) {
        storage.deleteAccountById(ssoid);
    }

    public LiveData<Resource<LogoutBean.Response>> logout(String password) {
        return CoreResources.fromCore(api.requestLogout(new LogoutBean.Request(CoreResources.userToken(), password)));
    }

    public LiveData<Resource<LogoutAfterSystemVerifyBean.Response>> logoutAfterSystemVerify(String userToken,
            String appId, String businessId, String ticketNo, int checkType) {
        return CoreResources.fromCoreAndError(api.requestLogoutAfterSystemVerify(
                new LogoutAfterSystemVerifyBean.Request(userToken, appId, businessId, ticketNo, checkType)));
    }

    public LiveData<Resource<LogoutAfterVerifyPwdBean.Response>> logoutAfterVerifyPwd(String ticketNo, int checkType) {
        return CoreResources.fromCoreAndError(api.requestLogoutAfterVerifyPwd(
                new LogoutAfterVerifyPwdBean.Request(ticketNo, checkType)));
    }

    public LiveData<Resource<LogoutForTicketNoBean.Response>> logoutForTicketNo(String ticketNo, String appId,
            String businessId) {
        return CoreResources.fromCore(api.requestLogoutForTicketNo(
                new LogoutForTicketNoBean.Request(CoreResources.userToken(), ticketNo, appId, businessId)));
    }

    public LiveData<Resource<LogoutForTokenBean.Response>> logoutForToken() {
        return CoreResources.fromCore(api.requestLogoutForToken(new LogoutForTokenBean.Request(CoreResources.userToken())));
    }

    public LiveData<Resource<LogoutVerifyPwdBean.Response>> logoutVerifyPwd(String password) {
        return CoreResources.fromCoreAndError(api.requestLogoutVerifyPwd(
                new LogoutVerifyPwdBean.Request(CoreResources.userToken(), password)));
    }

    public LiveData<Resource<RemindInfoListBean.Response>> getRemindInfoList() {
        return CoreResources.fromCore(api.requestRemindInfo(new RemindInfoListBean.Request(CoreResources.userToken())));
    }
}
