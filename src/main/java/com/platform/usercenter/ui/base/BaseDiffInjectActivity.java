/*
 * Base activity that initialises DiffInjectManager and injects its dependencies before the
 * superclass onCreate runs.
 */
package com.platform.usercenter.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.diff.DiffInjectManager;
import com.platform.usercenter.support.ui.BaseAccountActivity;

/**
 * 支持依赖注入的模块
 */
public class BaseDiffInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DiffInjectManager.init();
        DiffInjectManager.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
