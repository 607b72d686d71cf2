/*
 * Launches an external authorization page through a provider found by router path, then watches
 * its LiveData result. On success the returned token string goes to the account provider's
 * saveLoginInfo, and once that save reports true a login record is put into the shared
 * SessionViewModel and its verify state is set to true. On error the message is shown as a toast
 * and the optional AuthCallback is told. Result code 2001 goes to onVerifyRequired, and every
 * other error code goes to onFail. Both observations use the fragment as lifecycle owner, so
 * results arrive only while that fragment's lifecycle is active.
 */
package com.platform.usercenter.observer;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.google.gson.Gson;
import com.platform.usercenter.api.IOpenOverseaOpProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.viewmodel.SessionViewModel;

public class OpAuthLoginObserver implements DefaultLifecycleObserver {
    /**
     * Serves as the LifecycleOwner for both LiveData observations and as the source of the
     * activity used for toasts.
     */
    Fragment fragment;
    /**
     * Receives the outcome of a successful login: loginRegisterInfo is filled, then
     * verifyStateLiveData is set.
     */
    SessionViewModel sessionViewModel;

    public interface AuthCallback {
        void onVerifyRequired();
        void onFail();
    }

    public OpAuthLoginObserver(Fragment fragment, SessionViewModel sessionViewModel) {
        this.fragment = fragment;
        this.sessionViewModel = sessionViewModel;
    }

    /**
     * Statuses that are neither success nor error, such as loading, fall through with no action.
     * With a null callback, as from startAuthLogin, an error only produces the toast.
     */
    private void handleAuthResult(AuthCallback callback, Resource<String> listResource) {
        if (Resource.isSuccess(listResource.status)) {
            loadThirdPartyUser(listResource.data);
        } else if (Resource.isError(listResource.status)) {
            Logger2.debug("OpAuthLoginObserver::authLogin", listResource.code + "," + listResource.message);
            // The toast comes before the callback and is skipped when the message is empty.
            openAuthPage(listResource.message);
            if (callback != null) {
                if (listResource.code == 2001) {
                    callback.onVerifyRequired();
                } else {
                    callback.onFail();
                }
            }

        }
    }

    /**
     * The same token string that was saved is parsed as JSON into UserInfo. loginRegisterInfo is
     * assigned before setValue(true), so observers of verifyStateLiveData already find the record.
     * setValue needs the main thread, which holds here because LiveData observer callbacks run
     * there.
     */
    private void onThirdDataSaved(String token, Boolean success) {
        if (success) {
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("third_party_login",
                    new Gson().fromJson(token, UserInfo.class));
            sessionViewModel.verifyStateLiveData.setValue(true);
        }else {
            Logger2.warn("OpAuthLoginObserver", "third data is save fail");
        }
    }

    /**
     * If the provider lookup throws ComponentException, the error is only logged: the session is
     * not updated and no callback fires.
     */
    private void loadThirdPartyUser(String token) {
        try {
            HtClient.get().getComponentService().getProvider(IAccountProvider.class)
                    .saveLoginInfo(token).observe(fragment, (success) ->
                                    onThirdDataSaved(token, success));
        } catch (ComponentException e) {
            Logger2.error("OpAuthLoginObserver", e);
        }
    }

    /**
     * Only shows the message as a toast; nothing is opened.
     */
    private void openAuthPage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(fragment.requireActivity(), message);
        }
    }

    /**
     * 是否成功
     *
     * @return 是否成功
     */
    public boolean startAuthLogin() {
        // Returns false when no provider is registered at the router path, and true once the
        // observation has started.
        return startAuthLoginWithCallback(null);
    }

    public boolean startAuthLoginWithCallback(AuthCallback authCallback) {
        // navigation() without a context returns the provider instance registered at this path, or
        // null if there is none.
        Postcard postcard = ARouter.getInstance().build("/diff_open/oversea_op");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "OpAuthLoginObserver", false);
        IOpenOverseaOpProvider provider = (IOpenOverseaOpProvider) navigation;
        if (provider != null) {
            LiveData<Resource<String>> openauth = provider.openOverseaPage(fragment);
            ARouterProviderInjector.injectApiInvoke(openauth, "Account", "Login", "OpAuthLoginObserver", "IOpenOverseaOpProvider", "authAndLogin", false);

            // Each call adds a new observer to the returned LiveData, so repeated calls each
            // handle their own result.
            openauth.observe(fragment, (authState) -> handleAuthResult(authCallback, authState));
            return true;
        }
        return false;
    }


}
