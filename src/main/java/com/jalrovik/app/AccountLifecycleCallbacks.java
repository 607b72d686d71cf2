/*
 * Keeps per-task records of live activities in the shared maps of ActivityStackManager: taskRefs
 * gains an entry on create and loses it on destroy, while stackRefs gains one on resume and loses
 * it on pause, and each map is locked on itself. The first pre-create or create callback runs
 * one-time setup of theme and night mode, then either calls onReady or registers a listener,
 * depending on privacy acceptance. On destroy, when the content-observer flag is set and the
 * data-center provider reports no login, activities in all other tasks are finished. Every
 * callback is final, so subclasses only supply onReady.
 */
package com.jalrovik.app;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.theme.ThemeManager;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity 生命周期监听
 */
public abstract class AccountLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "UCActivityLifeCycleCallback";
    /**
     * Set only at the end of initOnce, so its setup block runs on the first call and later calls
     * return at once.
     */
    public boolean registered;

    /**
     * Takes no lock itself; onActivityDestroyed calls it while holding the taskRefs lock. Keys are
     * collected and removed after the loop because removing during the keyAt/valueAt walk would
     * shift the indexes. Example: tasks 5, 7 and 9 with taskId 7 finish the live activities of
     * tasks 5 and 9 and drop both keys, leaving 7; a key with a null list is still dropped.
     */
    public static void finishOtherTasks(int taskId) {
        List<Integer> removeTasks = new ArrayList<>();
        for (int count = 0; count < ActivityStackManager.taskRefs.size(); count++) {
            int currentTaskId = ActivityStackManager.taskRefs.keyAt(count);
            if (currentTaskId != taskId) {
                List<Reference<Activity>> removeActivityList = ActivityStackManager.taskRefs.valueAt(count);
                if (removeActivityList != null) {
                    for (Reference<Activity> activityRef : removeActivityList) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().finish();
                        }
                    }
                }
                removeTasks.add(currentTaskId);
            }
        }
        for (Integer removeTask : removeTasks) {
            ActivityStackManager.taskRefs.remove(removeTask);
        }
        removeTasks.clear();
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityPreCreated");
        // The framework calls onActivityPreCreated only on Android 10 and later, so
        // onActivityCreated repeats initOnce for older releases, and the registered flag makes the
        // second call a no-op.
        initOnce(activity);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityCreated");
        initOnce(activity);
        synchronized (ActivityStackManager.taskRefs) {
            int taskId = activity.getTaskId();
            Logger2.log("===> add " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());

            // A weak reference, so this record never keeps the created activity alive.
            ActivityStackManager.lastActivityRef = new WeakReference<>(activity);

            // The first activity in a task creates its list and later ones append, so each list is
            // in creation order.
            if (ActivityStackManager.taskRefs.get(taskId) == null) {
                List<Reference<Activity>> activityList = new LinkedList<>();
                activityList.add(new SoftReference<Activity>(activity));
                ActivityStackManager.taskRefs.put(taskId, activityList);
            } else {
                ActivityStackManager.taskRefs.get(taskId).add(new SoftReference<Activity>(activity));
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityDestroyed");
        synchronized (ActivityStackManager.taskRefs) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> activityList = ActivityStackManager.taskRefs.get(taskId);
            if (activityList != null) {
                Logger2.info(TAG,
                    "===> before remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is "
                        + activityList.size());
                // The looked-up list is only checked for null and logged; the removal itself is
                // left to ActivityStackManager.
                ActivityStackManager.removeActivity(activity);

                ARouter.getInstance();
                ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider")
                    .navigation();
                // Resetting the flag right after means one flag change clears other tasks at most
                // once.
                if (UcContentObserver.changed && !provider.isLogin()) {
                    finishOtherTasks(taskId);
                    UcContentObserver.changed = false;
                }
                int maxSize = ActivityStackManager.taskRefs.size();
            } else {
                Logger2.info(TAG, "===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }
        }
        // 通过反射清空系统 FragmentManager 的 mAdded 列表
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Any failure here, such as the class or field not existing on the running platform, is
        // caught and only logged, so destroy handling still completes.
        try {
            Class fmClazz = Class.forName("android.app.FragmentManagerImpl", true, fragmentManager.getClass().getClassLoader());
            Field mAdded = fmClazz.getDeclaredField("mAdded");
            mAdded.setAccessible(true);
            ArrayList list = (ArrayList) mAdded.get(fragmentManager);
            if (list != null) {
                list.clear();
            }
        } catch (Throwable t) {
            Logger2.error(TAG, t.getMessage());
        }
    }

    /**
     * Called from initOnce when privacy is already accepted; otherwise a BootGuideLoader holding
     * this instance is registered instead.
     */
    public abstract void onReady();

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityResumed");
        synchronized (ActivityStackManager.stackRefs) {
            // onActivityPaused clears this, so it is null between a pause and the next resume.
            ActivityStackManager.topActivityRef = new WeakReference<>(activity);

            int taskId = activity.getTaskId();
            // Same per-task append as on create, but on stackRefs under its own lock, so resumed
            // activities are tracked apart from created ones.
            if (ActivityStackManager.stackRefs.get(taskId) == null) {
                List<Reference<Activity>> activityList = new LinkedList<>();
                activityList.add(new SoftReference<Activity>(activity));
                ActivityStackManager.stackRefs.put(taskId, activityList);
            } else {
                ActivityStackManager.stackRefs.get(taskId).add(new SoftReference<Activity>(activity));
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityPaused");
        synchronized (ActivityStackManager.stackRefs) {
            ActivityStackManager.topActivityRef = null;
            int taskId = activity.getTaskId();
            List<Reference<Activity>> activityList = ActivityStackManager.stackRefs.get(taskId);
            if (activityList != null) {
                ActivityStackManager.removeMatchingRefs(activityList, activity);
                // A task whose list becomes empty loses its key, so stackRefs holds only tasks
                // that still have entries.
                if (activityList.size() == 0) {
                    ActivityStackManager.stackRefs.remove(taskId);
                }
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Logger2.info(TAG, activity.getLocalClassName() + " -----> onActivityStopped");
    }

    public final void initOnce(Activity activity) {
        if (!registered) {
            // The application the init provider registered these callbacks on.
            Application app = activity.getApplication();
            app.registerActivityLifecycleCallbacks(ThemeManager.lifecycleCallbacks);
            // The true argument forces the style's attributes over those already in the
            // application theme, and themeResId records the same style.
            app.getTheme().applyStyle(R.style.AcThemeCommonAppMain, true);
            ThemeManager.themeResId = R.style.AcThemeCommonAppMain;
            // 夜间模式跟随系统，并重新应用到所有存活的 delegate
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // Only a return value of 1 counts as accepted; any other value defers through the
            // listener.
            if (DelegatingAdapter.getInstance().isPrivacyAccepted(activity) == 1) {
                onReady();
            } else {
                DelegatingAdapter.getInstance().registerListener(new BootGuideLoader(11, this));
            }
            registered = true;
        }

    }
}
