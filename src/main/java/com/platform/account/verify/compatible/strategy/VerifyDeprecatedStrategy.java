/*
 * Hands second verification to the older verification page: starts the trace, forwards the current
 * intent's extras through the router, then finishes itself.
 */
package com.platform.account.verify.compatible.strategy;

import com.platform.account.base.ui.BaseCommonActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 二次验证兼容，旧页面的策略
 */
public class VerifyDeprecatedStrategy extends StrategyTrace{

    public void startVerify(BaseCommonActivity context) {
        startTrace(context.getSourceInfo());
        ARouter.getInstance().build("/verify/old_activity2").with(context.getIntent().getExtras()).navigation(context);
        context.finish();
    }

    @Override
    String getVerifyScen() {
        return "old_verify_sys";
    }
}
