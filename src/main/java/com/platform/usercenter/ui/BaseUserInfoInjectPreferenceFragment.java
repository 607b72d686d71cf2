/*
 * Preference fragment base that runs AutoInjector on itself in onAttach, before the base class's
 * attach step, so injected fields are ready from then on.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.inject.AutoInjector;
import com.platform.usercenter.support.ui.BasePreferenceFragment;

/**
 * 用户信息的PreferenceFragment基类
 */
public abstract class BaseUserInfoInjectPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AutoInjector.getInstance().inject(this);
        super.onAttach(context);
    }
}
