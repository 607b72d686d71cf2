package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.request.GetUrlParam;

import javax.inject.Inject;

/**
 * Business page addresses ("get-business-url"): the server answers with the URL of the web page
 * for a business type, for the signed-in account.
 */
public class UrlRepository {

    private final ConfigApi api;

    @Inject
    public UrlRepository(ConfigApi api) {
        this.api = api;
    }

    /**
     * The address of the page of businessType, asked with the current account's secondary token
     * (empty when no account is signed in or the account service is absent).
     */
    public LiveData<Resource<GetUrlResultBean>> getUrl(String businessType) {
        return RemoteCall.load(() -> api.queryBusinessUrl(new GetUrlParam(userToken(), businessType)));
    }

    private static String userToken() {
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String token = provider == null ? null : provider.getSecondaryToken(AppContext.context);
        return token == null ? "" : token;
    }
}
