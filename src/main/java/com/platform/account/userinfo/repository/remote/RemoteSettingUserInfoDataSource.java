/*
 * Changes the login password after checking the old one, by calling the injected Retrofit API and
 * running it through UCNetworkManager. The four credentials go into one request bean. The call is
 * built from the API and then handed to the network manager together with the disposed value.
 */
package com.platform.account.userinfo.repository.remote;

import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.SettingUserInfoApi;
import com.platform.account.userinfo.data.SettingUpdateLoginPasswdByOldPwdBean;

import retrofit2.Call;

public class RemoteSettingUserInfoDataSource {

    private final SettingUserInfoApi mApi;

    public RemoteSettingUserInfoDataSource(SettingUserInfoApi api) {
        mApi = api;
    }

    public AcApiResponse<String> updateUserLoginPasswordByOldPwd(String oldPwd, String uniqueId, String newPwd, String token, String disposed) {

        // Only the four credentials go into the request body; disposed is passed to the network
        // manager alone.
        SettingUpdateLoginPasswdByOldPwdBean.Request request = new SettingUpdateLoginPasswdByOldPwdBean.Request(oldPwd, uniqueId, newPwd, token);

        Call<AcApiResponse<String>> call = mApi.updateUserLoginPasswordByOldPwd(request);
        return UCNetworkManager.getInstance().retrofitCallSync(call, disposed);
    }

}
