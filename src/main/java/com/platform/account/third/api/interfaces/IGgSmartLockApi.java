/*
 * Fragment-bound credential contract: register for activity results, request or save a
 * GugeSmartLockBean with results delivered through Callback, and release the client for that
 * fragment.
 */
package com.platform.account.third.api.interfaces;

import androidx.fragment.app.Fragment;

import com.platform.account.third.api.Callback;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;

/**
 * description: 接口
 */
public interface IGgSmartLockApi {

    void registerActivityResult(Fragment fragment);

    void releaseCredentialClient(Fragment fragment);

    void requestCredentials(Fragment fragment, Callback<GugeSmartLockBean> callback);

    void saveCredentials(Fragment fragment, GugeSmartLockBean bean, Callback<GugeSmartLockBean> callback);
}
