/*
 * Activity base that runs AutoInjector on itself before super.onCreate, so injected fields are set
 * before the base activity's creation logic and any restored fragments run.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.inject.AutoInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity;

/**
 * 用户信息的activity
 */
public abstract class BaseUserInfoInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AutoInjector.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

}
