/*
 * Abstract base preference fragment that injects itself through AccountInjector in onAttach,
 * before the superclass runs, so injected fields are set before onCreate.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.inject.AccountInjector;
import com.platform.usercenter.support.ui.BasePreferenceFragment;

public abstract class BaseLoginSecurityInjectPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AccountInjector.getInstance().inject(this);
        super.onAttach(context);
    }

}
