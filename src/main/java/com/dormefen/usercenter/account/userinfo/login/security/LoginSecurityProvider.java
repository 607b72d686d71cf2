/*
 * Serves the login-security interface at its ARouter path by turning SecurityRepository LiveData
 * into LiveData of JSON strings. init must run first, because it has the app component's
 * login-security component inject the repository. Each query method maps the repository stream
 * through a converter. The converter keeps loading as loading(null), serializes non-null success
 * data to JSON, and turns everything else into an error that carries the source code and message.
 * Every call, init included, then passes its result and arguments to ARouterProviderInjector under
 * the Account/Security tags.
 */
package com.dormefen.usercenter.account.userinfo.login.security;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.di.ComponentHolder;
import com.jalrovik.resource.Resource;
import com.jalrovik.security.SecurityRepository;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.ILoginSecurityProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/login_security/provider", name = "登录与安全对外接口")
public class LoginSecurityProvider implements ILoginSecurityProvider {

    /**
     * Assigned only by the injection in init and null before that, so init must precede every
     * query method.
     */
    @Inject
    SecurityRepository repository;

    @Override
    public void init(Context context) {
        ComponentHolder.getInstance().getAppComponent().loginSecurityComponentFactory().create().inject(this);
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null,"Account","Security","LoginSecurityProvider", "init", params);
    }

    @Override
    public LiveData<Resource<String>> getSecurityStatus() {
        // Transformations.map applies toQueryResult to each value the repository emits once the
        // returned LiveData is observed. The repository call itself runs immediately.
        LiveData<Resource<String>> data =  Transformations.map(repository.queryOnlineData(), LoginSecurityProvider::toQueryResult);
        // Recorded under the repository method name queryOnlineData rather than this method's
        // name, with an empty argument list.
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider", "queryOnlineData", new ArrayList<>());
        return data;
    }

    @Override
    public LiveData<Resource<String>> checkSecurityItem(String serviceNamesStr) {
        // serviceNamesStr goes to the repository unchanged and is also the only argument recorded
        // for the injector.
        LiveData<Resource<String>> data = Transformations.map(repository.queryServiceList(serviceNamesStr), LoginSecurityProvider::toServiceListResult);
        List<Object> params = new ArrayList<>();
        params.add(serviceNamesStr);
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider", "queryServiceList", params);
        return data;
    }

    @Override
    public LiveData<Resource<String>> getSecurityNotice() {
        LiveData<Resource<String>> data = Transformations.map(repository.queryUserExtraInfo(), LoginSecurityProvider::toUserExtraResult);
        ARouterProviderInjector.injectProviderApis(data,"Account","Security","LoginSecurityProvider", "queryUserExtraInfo", new ArrayList<>());
        return data;
    }


    /**
     * Example: a success Resource whose data is null fails the second check and becomes
     * error(code, message, null). A loading Resource drops any partial data it carries.
     */
    private static Resource<String> toQueryResult(Resource<?> result) {
        if (Resource.isLoading(result.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccess(result.status) && result.data != null) {
            String jsonData = JsonUtils.toJson(result.data);
            return Resource.success(jsonData);
        }
        // Failures and null-data successes both end here and keep the original code and message.
        return Resource.error(result.code, result.message, null);
    }

    /**
     * Same mapping as toQueryResult, kept separate for the service-list query.
     */
    private static Resource<String> toServiceListResult(Resource<?> result) {
        if (Resource.isLoading(result.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccess(result.status) && result.data != null) {
            String jsonData = JsonUtils.toJson(result.data);
            return Resource.success(jsonData);
        }
        return Resource.error(result.code, result.message, null);
    }

    /**
     * Same mapping again, applied to the user-extra-info stream behind getSecurityNotice.
     */
    private static Resource<String> toUserExtraResult(Resource<?> result) {
        if (Resource.isLoading(result.status)) {
            return Resource.loading(null);
        }
        if (Resource.isSuccess(result.status) && result.data != null) {
            String jsonData = JsonUtils.toJson(result.data);
            return Resource.success(jsonData);
        }
        return Resource.error(result.code, result.message, null);
    }

}
