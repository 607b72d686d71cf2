/*
 * Base activity that reports each lifecycle callback to ActivityInjector under fixed labels and
 * fills its dependencies through ApkInjectManager when created. Every override reports first and
 * then calls the superclass method.
 */
package com.platform.usercenter.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.diff.ApkInjectManager;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * 支持依赖注入的模块
 */
public class BaseApkInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 记录Activity的生命周期
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "BaseApkInjectActivity", getIntent().getExtras());
        // init runs on every creation, and injection finishes before super.onCreate, so the
        // subclass's injected members are set before the base class's onCreate runs.
        ApkInjectManager.init();
        ApkInjectManager.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "BaseApkInjectActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "BaseApkInjectActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "BaseApkInjectActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "BaseApkInjectActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "BaseApkInjectActivity");
        super.onStop();
    }
}
