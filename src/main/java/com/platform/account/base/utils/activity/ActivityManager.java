/*
 * Tracks activities by task id, driven by lifecycle callbacks: create and destroy fill and trim
 * the created map, and resume and pause fill and trim the resumed map. A separate map holds strong
 * references to account activities. The finishing helpers (clearTask, removeOtherTask,
 * removeTopActivities) read the created map, so they only see activities registered through
 * addActivity. Each task's list keeps insertion order, which removeTopActivities relies on to
 * treat later entries as higher in the task. The last-created and last-resumed activities are also
 * kept as weak references for quick lookup.
 */
package com.platform.account.base.utils.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import router.ServiceHub;

/**
 * desc   : 自定义 Activity Manager
 */

public class ActivityManager {

    private static final String TAG = "ActivityManager";

    /**
     * 保存所有创建的Activity
     */
    public static final SparseArray<List<Reference<Activity>>> mCreatActivityMap = new SparseArray<>();
    /**
     * 自定义 账户 Activity 管理
     */
    public static SparseArray<List<Activity>> mAcCreatActivityMap = new SparseArray<>();
    /**
     * 保存处于Resumed状态的Activity，非静止状态
     */
    public static final SparseArray<List<Reference<Activity>>> mResumeActivityMap = new SparseArray<>();
    /**
     * 记录最后一个恢复的Activity
     */
    private static WeakReference<Activity> mResumeActivity = new WeakReference<>(null);

    /**
     * 记录最后一个创建的activity
     */
    private static WeakReference<Activity> mLastCreateActivity = new WeakReference<>(null);

    /**
     * Locks on the account map so concurrent adds for the same task never create two lists for one
     * task id.
     */
    public static void addAccountActivity(Activity activity) {
        synchronized (mAcCreatActivityMap) {
            int taskId = activity.getTaskId();
            AccountLogUtil.i(TAG, "===> add " + activity.getClass().getSimpleName()
                    + ". Task id is " + activity.getTaskId());
            // The first activity of a task creates its list; later ones append, so duplicates are
            // allowed if an activity is added twice.
            if (mAcCreatActivityMap.get(taskId) == null) {
                List<Activity> activityList = new LinkedList<>();
                activityList.add(activity);
                mAcCreatActivityMap.put(taskId, activityList);
            } else {
                mAcCreatActivityMap.get(taskId).add(activity);
            }
        }
    }

    /**
     * Activity 创建时回调
     *
     * @param activity Activity
     */
    public static void addActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            AccountLogUtil.d("===> add " + activity.getClass().getSimpleName()
                    + ". Task id is " + activity.getTaskId());
            // Updated on every add, before the map update, so getLastCreateActivity returns the
            // newest activity regardless of its task.
            mLastCreateActivity = new WeakReference<>(activity);
            if (mCreatActivityMap.get(taskId) == null) {
                List<Reference<Activity>> activityList = new LinkedList<>();
                activityList.add(new SoftReference<>(activity));
                mCreatActivityMap.put(taskId, activityList);
            } else {
                mCreatActivityMap.get(taskId).add(new SoftReference<>(activity));
            }
        }
    }

    /**
     * Reads the list without locking; entries whose referent is already cleared are skipped and
     * left in the list, while live ones are finished and then removed.
     */
    public static void clearTask(int taskId) {
        List<Reference<Activity>> activityList = mCreatActivityMap.get(taskId);
        if (activityList != null) {
            Iterator iterator = activityList.iterator();//防止并发异常
            while (iterator.hasNext()) {
                Reference<Activity> activityReference = (Reference<Activity>) iterator.next();
                if (activityReference != null && activityReference.get() != null) {
                    // On newer releases the whole task is removed from recents as well; otherwise
                    // the activity is only finished.
                    if (OSVersionUtil.hasL()) {
                        activityReference.get().finishAndRemoveTask();
                    } else {
                        activityReference.get().finish();
                    }
                    iterator.remove();//防止并发异常
                }
            }
        }
    }

    /**
     * 获取CallingActivity
     *
     * @param activity
     * @return
     */
    public static String getCallingActivity(Activity activity) {
        if (activity == null) {
            return "";
        }
        // Non-null only when the activity was started for a result; its short flattened form looks
        // like "pkg/.Cls".
        ComponentName componentName = activity.getCallingActivity();
        if (componentName != null) {
            return componentName.flattenToShortString();
        }
        return "";
    }

    /**
     * 获取调用的App包名
     *
     * @param activity Activity
     * @return 包名
     */
    public static String getCallingPkg(Activity activity) {
        if (activity == null) {
            return "";
        }
        String packageName = null;
        try {
            packageName = activity.getCallingPackage();
            // The referrer authority is the fallback when no caller package is reported; any
            // throwable from either lookup is logged and the name remains as it was.
            if (packageName == null) {
                Uri referrer = activity.getReferrer();
                packageName = referrer.getAuthority();
            }
        } catch (Throwable throwable) {
            AccountLogUtil.e(TAG, "getCallingPkg fail: " + throwable);
        }
        return StringUtil.nonNullString(packageName);
    }

    public static String getIntentExtraStr(Intent intent) {
        if (null == intent) {
            return "";
        }
        Bundle extras = intent.getExtras();
        // Missing and empty extras both give "", so callers cannot tell them apart.
        if (null == extras || extras.isEmpty()) {
            return "";
        }
        return extras.toString();
    }

    /**
     * @return 最后一个创建的activity对象
     */
    public static Activity getLastCreateActivity() {
        if (null == mLastCreateActivity) {
            return null;
        }
        return mLastCreateActivity.get();
    }

    /**
     * 获取 Resume 状态是 Activity
     *
     * @return Activity
     */
    public static Activity getResumeActivity() {
        if (null == mResumeActivity) {
            return null;
        }
        return mResumeActivity.get();
    }

    /**
     * 路由到class的跳转
     *
     * @param target 目标路由
     * @return class对象, 可能为null
     */
    @Nullable
    public static Class<?> getTargetActivityClassFromARouterPath(String target) {
        if (TextUtils.isEmpty(target)) {
            AccountLogUtil.i(TAG, "getTargetActivityClassFromARouterPath target path is isEmpty");
            return null;
        }
        Class<?> aimActivityClass = null;
        // The postcard is filled in by LogisticsCenter.completion, which resolves the path to its
        // route metadata; the destination may still be null.
        Postcard postcard = ServiceHub.getInstance().build(target);
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
        aimActivityClass = postcard.getDestination();
        return aimActivityClass;
    }

    /**
     * 当前App是否在前台
     */
    public static boolean isForgroundApp() {
        // True when any task has a resumed activity recorded; it does not check that the
        // references are still live.
        return mResumeActivityMap.size() > 0;
    }

    /**
     * Activity 销毁时回调
     *
     * @param activity Activity
     */
    public static void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> activityList = mCreatActivityMap.get(taskId);
            if (activityList != null) {
                // Also prunes any cleared soft references in the same pass, so the size check
                // below reflects only live entries.
                removeFromReference(activityList, activity);
                AccountLogUtil
                        .d("===> remove " + activity.getClass().getSimpleName() + ". task id = "
                                + taskId + " size is " + activityList.size());
                if (activityList.size() == 0) {
                    mCreatActivityMap.remove(taskId);
                }
            }
        }
    }

    /**
     * Activity Pause 时回调
     *
     * @param activity Activity
     */
    public static void onActivityPause(Activity activity) {
        synchronized (mResumeActivityMap) {
            // Cleared unconditionally, even if the paused activity is not the one last resumed.
            mResumeActivity = null;
            int taskId = activity.getTaskId();
            List<Reference<Activity>> activityList = mResumeActivityMap.get(taskId);
            if (activityList != null) {
                removeFromReference(activityList, activity);

                if (activityList.size() == 0) {
                    mResumeActivityMap.remove(taskId);
                }
            }
        }
    }

    /**
     * Activity Resume 时回调
     *
     * @param activity Activity
     */
    public static void onActivityResume(Activity activity) {
        synchronized (mResumeActivityMap) {
            // Each resume appends an entry; pause removes every entry with a matching hashCode, so
            // repeated resumes without a pause are all cleared at once.
            mResumeActivity = new WeakReference<>(activity);
            int taskId = activity.getTaskId();
            if (mResumeActivityMap.get(taskId) == null) {
                List<Reference<Activity>> activityList = new LinkedList<>();
                activityList.add(new SoftReference<>(activity));
                mResumeActivityMap.put(taskId, activityList);
            } else {
                mResumeActivityMap.get(taskId).add(new SoftReference<>(activity));
            }
        }
    }

    public static void removeAccountActivity(Activity activity) {
        synchronized (mAcCreatActivityMap) {
            int taskId = activity.getTaskId();
            AccountLogUtil.i(TAG, "===> finish " + activity.getClass().getSimpleName()
                    + ". Task id is " + activity.getTaskId());
            List<Activity> activityList = mAcCreatActivityMap.get(taskId);
            if (activityList != null) {
                // The list is put back under the same key; an emptied list stays in the map and
                // removeAccountAllActivitys skips it.
                activityList.remove(activity);
                mAcCreatActivityMap.put(taskId, activityList);
            }
        }
    }

    /**
     * For each task id that still has account activities, finishes the live activities recorded
     * for that task id in the created map, then empties the account map.
     */
    public static void removeAccountAllActivitys() {
        for (int i = 0; i < mAcCreatActivityMap.size(); i++) {
            int key = mAcCreatActivityMap.keyAt(i);
            List<Activity> accountList = mAcCreatActivityMap.valueAt(i);
            if (accountList != null && !accountList.isEmpty()) {
                clearTask(key);
            }
        }
        mAcCreatActivityMap.clear();
    }

    /**
     * Matches by hashCode. A null or cleared reference met on the way is removed, and the scan
     * goes on to the later entries.
     */
    public static void removeFromReference(List<Reference<Activity>> referenceList,
            Activity activity) {
        if (referenceList == null || activity == null) {
            return;
        }
        // Every matching entry is removed, not just the first, and the hash code is compared
        // rather than the reference itself.
        Iterator iterator = referenceList.iterator();
        while (iterator.hasNext()) {
            Reference<Activity> activityReference = (Reference<Activity>) iterator
                    .next();
            if (activityReference == null) {
                iterator.remove();
                continue;
            }
            Activity acInfo = activityReference.get();
            if (acInfo == null) {
                iterator.remove();
                continue;
            }
            int activityHashCode = activity.hashCode();
            if (activityHashCode == acInfo.hashCode()) {
                iterator.remove();
            }
        }
    }

    /**
     * 清理除指定任务以外的所有Activity
     *
     * @param taskId 需要保留的任务id
     */
    public static void removeOtherTask(int taskId) {
        // Keys are collected and removed after the loop because removing from the SparseArray
        // while iterating by index would shift later entries and skip some.
        ArrayList<Integer> listTemp = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int key = mCreatActivityMap.keyAt(i);
            if (key != taskId) {
                List<Reference<Activity>> list = mCreatActivityMap.valueAt(i);
                if (list != null) {
                    for (Reference<Activity> activityReference : list) {
                        if (activityReference != null && activityReference.get() != null) {
                            // Only finish is called here; entries are dropped with their whole
                            // task list afterwards rather than one by one.
                            activityReference.get().finish();
                        }
                    }
                }
                listTemp.add(key);
            }
        }
        for (int key : listTemp) {
            ActivityManager.mCreatActivityMap.remove(key);
        }
        listTemp.clear();
    }

    /**
     * 移除对应Activity及其以上所有的Activity
     *
     * @param activity 该Activity及其之上的都执行finish
     */
    public static void removeTopActivities(Activity activity) {
        // Scans for the key equal to the activity's task id; at most one key matches, since
        // SparseArray keys are unique.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int mapKey = mCreatActivityMap.keyAt(i);
            if (activity.getTaskId() == mapKey) {
                List<Reference<Activity>> activityList = mCreatActivityMap.get(mapKey);
                List<Activity> finishList = new ArrayList<>();
                // Walks from the newest entry down. For [A, B, C, D] and an activity of B's class,
                // it collects D, C, B and stops; a cleared reference also stops the walk, leaving
                // entries below it untouched.
                for (int j = activityList.size() - 1; j >= 0; j--) {
                    if (activityList.get(j) == null || activityList.get(j).get() == null) {
                        break;
                    }
                    Activity activityTemp = activityList.get(j).get();
                    AccountLogUtil.i(TAG, "===> need finish Activity " + activityTemp.getClass()
                            .getSimpleName());
                    finishList.add(activityTemp);
                    // Matching is by class, so the newest instance of that class ends the walk
                    // even if it is not the instance passed in.
                    if (activityTemp.getClass().equals(activity.getClass())) {
                        AccountLogUtil.i(TAG, "===> find finish Activity return");
                        break;
                    }
                }
                if (!finishList.isEmpty()) {
                    for (Activity finishActivity : finishList) {
                        finishActivity.finish();
                        AccountLogUtil.i(TAG, "===> finish Activity " + finishActivity.getClass()
                                .getSimpleName());
                        // Removing each finished activity right away keeps the list in step, so
                        // the emptiness check below can drop the task key.
                        removeFromReference(activityList, finishActivity);
                    }
                    finishList.clear();
                }
                if (activityList.isEmpty()) {
                    mCreatActivityMap.remove(mapKey);
                }
            }
        }
    }
}
