/*
 * Tracks activities by task ID in two static SparseArrays of soft references. The created map is
 * filled by addActivity and emptied by onActivityDestroyed, and the resumed map is filled by
 * onActivityResume and emptied by onActivityPause. Weak references also point at the last created
 * and the currently resumed activity. existActivity and isForgroundApp only read the map sizes, so
 * they are accurate only if the lifecycle methods run for every activity. The clear and remove
 * methods finish activities found through the created map, drop task entries and sometimes ask
 * GlobalReqPackageManager to drop that task's app info. Only the four lifecycle methods lock.
 */
package com.platform.usercenter.account.util;

import android.app.Activity;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.jalrovik.log.Logger;
import com.jalrovik.os.VersionUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理所有activity, 提供增,删,清除功能
 */
public class ActivityManager {
    // 所有的创建的Activity按照task管理
    public final static SparseArray<List<Reference<Activity>>> mCreatActivityMap = new SparseArray<>();
    /**
     * A task has an entry here only while at least one of its activities is resumed, which is what
     * isForgroundApp tests.
     */
    public final static SparseArray<List<Reference<Activity>>> mResumeActivityMap = new SparseArray<>();

    // 当前可见的activity, onResume时设置, onPause时置空
    private static WeakReference<Activity> mResumeActivity = new WeakReference<>(null);

    /**
     * Set on every addActivity and never cleared. Because it is weak, it reads null once the
     * activity is collected.
     */
    private static WeakReference<Activity> mLastCreateActivity = new WeakReference<>(null);

    /**
     * 添加activity
     *
     * @param activity activity对象
     */
    public static void addActivity(Activity activity) {
        // Uses the same lock as onActivityDestroyed. Adding one activity twice stores two
        // references, and removeFromReference later drops both.
        synchronized (mCreatActivityMap) {
            int key = activity.getTaskId();
            Logger.i("===> add " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());
            mLastCreateActivity = new WeakReference<>(activity);
            if (mCreatActivityMap.get(key) == null) {
                List<Reference<Activity>> list = new LinkedList<Reference<Activity>>();
                list.add(new SoftReference<>(activity));
                mCreatActivityMap.put(key, list);
            } else {
                mCreatActivityMap.get(key).add(new SoftReference<>(activity));
            }
        }
    }

    /**
     * 退出指定task的界面
     */
    public static void clearTask(int taskId) {
        // Only references whose activity is still reachable are removed, so cleared references
        // stay in the list. The task's map entry is left for the caller to remove, as
        // removeAllActivitys and removeOtherAllActivities do.
        List<Reference<Activity>> refList = mCreatActivityMap.get(taskId);
        if (refList != null) {
            Iterator<Reference<Activity>> iterator = refList.iterator();
            while (iterator.hasNext()) {
                Reference<Activity> ref = iterator.next();
                if (ref != null) {
                    if (ref.get() != null) {
                        if (VersionUtil.isFinishAndRemoveTaskSupported()) {
                            ref.get().finishAndRemoveTask();
                        } else {
                            ref.get().finish();
                        }
                        iterator.remove();
                    }
                }
            }
            // Runs whenever the task has a list, even an empty one.
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(taskId);
        }
    }

    /**
     * 除了当前的界面，其他界面退出
     */
    public static void clearTaskExclude(int taskId, Activity destory) {
        // Activities are compared by identity. The excluded one stays in the list, and neither the
        // task entry nor its app info is removed. This uses plain finish, never
        // finishAndRemoveTask.
        List<Reference<Activity>> refList = mCreatActivityMap.get(taskId);
        if (refList != null) {
            Iterator<Reference<Activity>> iterator = refList.iterator(); // 先迭代出来，然后用迭代器删除
            while (iterator.hasNext()) {
                Reference<Activity> ref = iterator.next();
                if (ref != null) {
                    if (ref.get() != null) {
                        if (ref.get() != destory) {
                            ref.get().finish();
                            iterator.remove(); // 使用迭代器的删除方法删除
                        }
                    }
                }
            }
        }
    }

    public static boolean existActivity() {
        if (mCreatActivityMap.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 程序退出
     */
    public static void exit() {
        removeAllActivitys();
    }

    /**
     * 获取当前进程最后一个创建的Activity
     */
    public static Activity getLastCreateActivity() {
        if (mLastCreateActivity == null) {
            return null;
        }
        return mLastCreateActivity.get();
    }

    public static Activity getResumeActivity() {
        if (mResumeActivity == null) {
            return null;
        }
        return mResumeActivity.get();
    }

    /**
     * 判断前后台
     *
     * @return true 前台，false，后台显示
     */
    public static boolean isForgroundApp() {
        return mResumeActivityMap.size() > 0;
    }

    public static void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> list = mCreatActivityMap.get(taskId);
            if (list != null) {
                removeFromReference(list, activity);
                Logger.i("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + list.size());
                if (list.size() == 0) {//如果当前taskId 的Activity 为空，则从Map中移除当前taskId
                    mCreatActivityMap.remove(taskId);
                }
            }
        }
    }

    public static void onActivityPause(Activity activity) {
        synchronized (mResumeActivityMap) {
            // Cleared whichever activity pauses, so getResumeActivity returns null until the next
            // onActivityResume.
            mResumeActivity = null;
            int taskId = activity.getTaskId();
            List<Reference<Activity>> list = mResumeActivityMap.get(taskId);
            if (list != null) {
                removeFromReference(list, activity);
                if (list.size() == 0) {//如果当前taskId 的Activity 为空，则从Map中移除当前taskId
                    mResumeActivityMap.remove(taskId);
                }
            }
        }
    }

    public static void onActivityResume(Activity activity) {
        synchronized (mResumeActivityMap) {
            mResumeActivity = new WeakReference<>(activity);
            int taskId = activity.getTaskId();
            if (mResumeActivityMap.get(taskId) == null) {
                List<Reference<Activity>> list = new LinkedList<Reference<Activity>>();
                list.add(new SoftReference<>(activity));
                mResumeActivityMap.put(taskId, list);
            } else {
                mResumeActivityMap.get(taskId).add(new SoftReference<>(activity));
            }
        }
    }

    /**
     * 退出所有activity
     */
    public static void removeAllActivitys() {
        // clearTask never removes keys, so index-based iteration stays valid, and the whole map is
        // cleared afterward.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            clearTask(mCreatActivityMap.keyAt(i));
        }
        mCreatActivityMap.clear();
    }

    public static void removeFromReference(List<Reference<Activity>> list, Activity activity) {
        if (list == null || activity == null) {
            return;
        }
        Iterator<Reference<Activity>> it = list.iterator();
        while (it.hasNext()) {
            Reference<Activity> next = it.next();
            if (next == null) {
                it.remove();
                continue;
            }
            Activity act = next.get();
            if (act == null) {
                it.remove();
                continue;
            }
            // Matches by hashCode, so every entry with the activity's hash is dropped. Null or
            // cleared references met on the way are pruned too.
            if (activity.hashCode() == act.hashCode()) {
                it.remove();
            }
        }
    }

    /**
     * 除了当前的界面，其他task界面退出
     */
    public static void removeOtherAllActivities(Activity destory) {
        // Example: with keys [3,5,7] and the current task 5, task 3 is cleared and removed, i
        // steps back so 5 is seen and skipped, then 7 is cleared. App info goes through clearTask.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (destory.getTaskId() == taskId) {
                continue;
            }
            clearTask(taskId);
            mCreatActivityMap.remove(taskId);
            // 移除后下一个task移到当前下标
            i--;
        }
    }

    /**
     * 除了当前的task界面，其他task界面退出
     */
    public static void removeOtherTask(int destoryTask) {
        // Task IDs are collected first and removed after the loop so that removal does not shift
        // the indexes being walked. The referenced activities are finished, but their lists are
        // not pruned before the entries go.
        ArrayList<Integer> taskList = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (taskId == destoryTask) {
                continue;
            }
            List<Reference<Activity>> references = mCreatActivityMap.valueAt(i);
            if (references != null) {
                for (Reference<Activity> r : references) {
                    if (r != null && r.get() != null) {
                        r.get().finish();
                    }
                }
            }
            taskList.add(taskId);
        }
        for (int taskId : taskList) {
            mCreatActivityMap.remove(taskId);
            // 移除该task对应的应用信息
            GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(taskId);
        }
        taskList.clear();
    }

    /**
     * 移除放在栈顶的Activity，只要名字匹配，忽略参数是否相同。
     */
    public static void removeTopActivities(Activity top) {
        // Walks the top activity's task list from newest to oldest. It collects activities until
        // it reaches one of top's class (inclusive) or a null or cleared reference. Example: with
        // a list [A,B,C,D] and top of class B, D, C and B are finished and A stays. If no activity
        // of that class exists, every reachable one above the first cleared reference is finished.
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (top.getTaskId() != taskId) {
                continue;
            }
            //从栈顶向下结束Activity，直到遇到同名的Activity为止。
            List<Reference<Activity>> list = mCreatActivityMap.get(taskId);
            List<Activity> forFinish = new ArrayList<>();
            int size = list.size();
            //遇到为空的Activity时停止
            for (int preIndex = size - 1; preIndex >= 0; preIndex--) {
                if ((list.get(preIndex) == null || list.get(preIndex).get() == null)) {
                    break;
                }
                Activity currentAct = list.get(preIndex).get();
                Logger.d("===> need finish Activity " + currentAct.getClass().getSimpleName());
                forFinish.add(currentAct);
                //如果名字不同，继续
                //如果名字相同，结束循环
                if (!currentAct.getClass().equals(top.getClass())) {
                    continue;
                }
                Logger.d("===> find finish Activity return");
                break;
            }
            // Finished activities leave the list at once rather than waiting for
            // onActivityDestroyed. If the list becomes empty, the task's entry and app info are
            // removed as well.
            if (!forFinish.isEmpty()) {
                for (Activity activity : forFinish) {
                    activity.finish();
                    Logger.d("===> finish Activity " + activity.getClass().getSimpleName());
                    removeFromReference(list, activity);
                }
                forFinish.clear();
            }
            if (list.isEmpty()) {
                mCreatActivityMap.remove(taskId);
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(taskId);
            }
        }
    }
}
