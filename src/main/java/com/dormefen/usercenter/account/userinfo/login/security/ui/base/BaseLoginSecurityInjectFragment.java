/*
 * Abstract base fragment that injects itself through AccountInjector in onAttach, before the
 * superclass attaches, so fields are set before onCreate.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.inject.AccountInjector;
import com.platform.account.base.ui.BaseFragment;

public abstract class BaseLoginSecurityInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AccountInjector.getInstance().inject(this);
        super.onAttach(context);
    }

}
