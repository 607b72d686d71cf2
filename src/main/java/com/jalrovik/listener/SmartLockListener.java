package com.jalrovik.listener;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

/**
 * Hands the saved smart-lock credentials to the password login page.
 */
public final class SmartLockListener implements VerifyCallback<Resource<GugeSmartLockBean>> {

    private final AccountLoginPasswordFragment fragment;

    public SmartLockListener(AccountLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Resource<GugeSmartLockBean> result) {
        AccountLoginPasswordFragment.invokeSmartLockResult(fragment, result);
    }
}
