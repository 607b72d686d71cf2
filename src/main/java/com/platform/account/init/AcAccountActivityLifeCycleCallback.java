/*
 * Tracks the process's activities through application lifecycle callbacks, keeps the shared
 * ActivityManager registry in step, and runs the subclass's one-time initialisation when the first
 * activity appears. Initialisation has two parts: one runs at once, and the other waits until
 * getCtaStatus reports 1, either right away or through a registered callback. When an activity is
 * destroyed, it leaves the per-task registry. If the content observer flagged a change and the
 * user is no longer logged in, the other tasks are removed.
 */
package com.platform.account.init;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class AcAccountActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "UCActivityLifeCycleCallback";
    /**
     * Makes the abstract hooks run once per callback instance, although two lifecycle events call
     * initInForeground.
     */
    private boolean mInit = false;

    /**
     * 第一个Activity onCreate之前调用，可以在这里初始化
     */
    public abstract void initInForegroundIgnoreCta();

    /**
     * 第一个Activity onCreate之前调用，在这里可以避免父activity初始化完成但是CTA还未同意
     */
    public abstract void initInForegroundAfterCta();

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityPreCreated");
        initInForeground(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityCreated");
        // The pre-created event is dispatched only on Android 10 and later, so on older systems
        // this call is the one that runs the first-time init.
        initInForeground(activity);
        addActivity(activity);
    }

    private void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityResumed");
        ActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityPaused");
        ActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityStopped");


    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, "" + activity.getLocalClassName() + " -----> onActivityDestroyed");
        // Holding the map's monitor keeps the lookup, the removal and the emptiness check together
        // as one step for any code synchronizing on the same map.
        synchronized (ActivityManager.mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> activities = ActivityManager.mCreatActivityMap.get(taskId);
            if (activities != null) {
                AccountLogUtil.i(TAG, "===> before remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + activities.size());
                ActivityManager.onActivityDestroyed(activity);

                ICoreProvider accountCenterProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
                // Acts only when an observed change is pending and the provider reports no login.
                // Clearing the flag afterwards means one recorded change leads to at most one
                // removal.
                if (ACContentObserver.getAccountStatus() && !accountCenterProvider.isLogin()) {
                    removeOtherTask(taskId);
                    ACContentObserver.setAccountStatus(false);
                }

                if (ActivityManager.mCreatActivityMap.size() == 0) {
                    recycleData();
                }
            } else {
                AccountLogUtil.i(TAG, "===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }
        }
        freeFragments(activity);
    }

    private void removeOtherTask(int abovetaskId) {
        ActivityManager.removeOtherTask(abovetaskId);
    }

    private void recycleData() {
    }

    private void initInForeground(Activity activity) {
        if (!mInit) {
            initInForegroundIgnoreCta();
            // A status of 1 lets the deferred part run now. Any other value hands it to the
            // callback, which runs it only when a later status equals 1.
            if (AcCtaManager.getInstance().getCtaStatus(activity) == 1) {
                initInForegroundAfterCta();
            } else
                AcCtaManager.getInstance().registerCallback((ctaStatus) -> {
                    if (ctaStatus == 1) {
                        initInForegroundAfterCta();
                    }
                });
            // Set even while the deferred part is still pending, so a later activity neither
            // repeats the first hook nor registers a second callback.
            mInit = true;
        }
    }

    /**
     * 释放完成资源
     */
    private void freeFragments(Activity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        try {
            // Empties the framework fragment manager's list of added fragments by reflection. Any
            // failure, such as a missing class or field, is caught and logged, so destroying the
            // activity never fails here.
            Class c = Class.forName("android.app.FragmentManagerImpl", true, fm.getClass().getClassLoader());
            Field f = c.getDeclaredField("mAdded");
            f.setAccessible(true);
            ArrayList fragmentList = (ArrayList) f.get(fm);
            if (fragmentList != null) {
                fragmentList.clear();
            }
        } catch (Throwable e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }
}
