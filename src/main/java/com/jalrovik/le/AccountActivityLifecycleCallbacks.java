package com.jalrovik.le;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.platform.account.api.ICoreProvider;
import com.platform.usercenter.ac.init.AccountInit;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.ActivityManager;

/**
 * Activity callbacks of the old account start. When the first activity is created the UI and
 * network are set up, and the business modules once the privacy consent (CTA) has been given; the
 * callbacks also keep the activity stack of the old screens.
 */
public class AccountActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AccountActivityLifecycleCallbacks";

    private final InitCallback initCallback;
    private boolean initialised;
    private boolean bizModulesInitialised;

    public AccountActivityLifecycleCallbacks(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        initInForeground();
        ActivityManager.addActivity(activity);
    }

    private void initInForeground() {
        if (initialised) {
            return;
        }
        initialised = true;
        initCallback.initUiAndNetwork();
        AccountManager.IAcCta cta = AccountInit.getInstance().getCtaImpl();
        if (cta == null) {
            return;
        }
        if (cta.getCtaStatus() == 1) {
            initBizModules();
        } else {
            LiveEventBus.get("cta_status_event", Boolean.class).observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean ctaStatus) {
                    if (Boolean.TRUE.equals(ctaStatus)) {
                        initBizModules();
                    }
                }
            });
        }
    }

    private void initBizModules() {
        if (!bizModulesInitialised) {
            bizModulesInitialised = true;
            initCallback.initBizModules();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        ActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        int taskId = activity.getTaskId();
        ActivityManager.onActivityDestroyed(activity);
        if (AccountContentObserver.getAccountStatus()) {
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance()
                    .build("/acDataCenter/DataCenterProvider").navigation();
            if (coreProvider != null && !coreProvider.isLogin()) {
                Logger2.info(TAG, "account status changed to logged out, close other tasks");
                ActivityManager.removeOtherTask(taskId);
                AccountContentObserver.setAccountStatus(false);
            }
        }
    }
}
