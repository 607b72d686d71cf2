/*
 * Fragment base that runs AutoInjector on itself in onAttach, before the base class's attach step,
 * so injected fields are ready from then on.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.inject.AutoInjector;
import com.platform.account.base.ui.BaseFragment;

/**
 * 用户信息的Fragment基类
 */
public abstract class BaseUserInfoInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AutoInjector.getInstance().inject(this);
        super.onAttach(context);
    }
}
