/*
 * Connects a fragment to a third-party credential provider, loaded by route through ARouter, so
 * saved login credentials can be requested and saved. The constructor attaches the observer to the
 * fragment's lifecycle. onCreate loads the provider only when smartLockEnabled is true and
 * registers the provider's activity-result handling. onStart requests credentials only when its
 * key has no entry in lockStates, and onStop releases the provider's credential client. Read and
 * save results both go to the same credentialResult callback.
 */
package com.platform.usercenter.observer;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.account.third.api.IThirdProvider;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;

/**
 * 三方集成谷歌自动登陆的观察者
 *
 * @see #onCredentialsRequested(Resource)
 */
public class GugeSmartLockObserver implements DefaultLifecycleObserver {
    /**
     * Receives both requested and saved results; onCredentialsSaved passes a raw Resource to it.
     */
    private VerifyCallback<Resource<GugeSmartLockBean>> credentialResult;
    private final boolean smartLockEnabled;
    private final GugeSmartLockViewModel smartLockViewModel;
    private final ComponentConfigData.ConfigMap configMap;
    private final Fragment fragment;

    /**
     * 谷歌三方帮助对象
     */
    private IThirdProvider thirdProvider;

    /**
     * @param credentialResult  结果的回调
     * @param smartLockEnabled  是否使用了谷歌三方
     * @param smartLockViewModel 谷歌三方的VM
     * @param configMap 组件的配置类
     */
    public GugeSmartLockObserver(Fragment fragment,
                                 VerifyCallback<Resource<GugeSmartLockBean>> credentialResult,
                                 boolean smartLockEnabled,
                                 GugeSmartLockViewModel smartLockViewModel, ComponentConfigData.ConfigMap configMap) {
        this.fragment = fragment;
        this.credentialResult = credentialResult;
        this.smartLockEnabled = smartLockEnabled;
        this.smartLockViewModel = smartLockViewModel;
        this.configMap = configMap;
        // Once added, the observer gets onCreate, onStart and onStop from the fragment's
        // lifecycle. If the fragment is already past some of those states, the lifecycle replays
        // the missed events when the observer is added.
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * 读取凭证的回调
     *
     * @param result 读取凭证的操作状态结果
     */
    private void onCredentialsRequested(Resource<GugeSmartLockBean> result) {
        credentialResult.onResult(result);
    }

    private void onCredentialsSaved(Resource result) {
        credentialResult.onResult(result);
    }

    /**
     * Does nothing when no provider was loaded, for example when smartLockEnabled is false or the
     * route gave no provider. The account and password are wrapped in a GugeSmartLockBean.
     */
    public void saveAccount(String account, String passoword) {
        if (thirdProvider != null) {
            thirdProvider.saveCredentials(fragment, new GugeSmartLockBean(account, passoword), this::onCredentialsSaved);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // When disabled, thirdProvider stays null, which makes saveAccount, the request in onStart
        // and the release in onStop do nothing. onStart still records its key.
        if (!smartLockEnabled) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/third/smart_lock");
        // A null navigation result leaves thirdProvider null after the cast below, and every later
        // use checks for that.
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "GugeSmartLockObserver", false);
        thirdProvider = (IThirdProvider) navigation;
        if (thirdProvider != null) {
            // The provider registers its own activity-result handling on the fragment here, inside
            // onCreate, ahead of the request made in onStart.
            thirdProvider.registerActivityResult(fragment);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "GugeSmartLockObserver",
                    "IThirdProvider", "registerActivityResult", false);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The key is the fragment's simple class name plus configMap's name, or the class name
        // alone when configMap is null; for example, LoginFragment with config name phone gives
        // LoginFragmentphone. The first onStart for a key stores true and requests credentials,
        // and later starts with the same key skip the request.
        if (smartLockViewModel.lockStates.get(fragment.getClass().getSimpleName() + (null == configMap ? "" : configMap.getName())) == null) {
            smartLockViewModel.lockStates.put(fragment.getClass().getSimpleName() + (null == configMap ? "" : configMap.getName()), true);
            if (thirdProvider != null) {
                thirdProvider.requestCredentials(fragment, this::onCredentialsRequested);
            }
        }
    }
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Releases the provider's credential client on every stop. A later onStart requests again
        // only for a key not yet in lockStates.
        if (thirdProvider != null) {
            thirdProvider.releaseCredentialClient(fragment);
        }
    }
}
