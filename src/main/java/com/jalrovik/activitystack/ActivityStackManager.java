/*
 * Keeps shared static registries of activities keyed by task id, plus helpers that report where an
 * activity was started from. removeActivity takes the lock on taskRefs, then removeMatchingRefs
 * strips that activity and any cleared references from its task's list. A task entry is dropped
 * once its list is empty. finishAllTasks walks taskRefs and finishes every live activity together
 * with its task, then clears taskActivities.
 */
package com.jalrovik.activitystack;

import android.app.Activity;
import android.content.ComponentName;
import android.util.SparseArray;

import com.jalrovik.log.Logger2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public final class ActivityStackManager {

    /**
     * Maps a task id from Activity.getTaskId() to references to that task's activities;
     * removeActivity synchronizes on this map.
     */
    public static final SparseArray<List<Reference<Activity>>> taskRefs = new SparseArray<List<Reference<Activity>>>();

    public static final SparseArray<List<Activity>> taskActivities = new SparseArray<List<Activity>>();

    public static final SparseArray<List<Reference<Activity>>> stackRefs = new SparseArray<List<Reference<Activity>>>();

    /**
     * Starts out wrapping null, so callers get null from get() rather than finding a null field.
     */
    public static WeakReference<Activity> topActivityRef = new WeakReference<Activity>(null);

    public static WeakReference<Activity> lastActivityRef = new WeakReference<Activity>(null);

    /**
     * 获取启动Activity，获取不到时返回空字符串
     *
     * @param activity 待获取对象
     * @return 返回获取信息
     */
    public static String getCallingActivityName(Activity activity) {
        if (activity == null) {
            return "";
        }
        // getCallingActivity is null unless the activity was started for a result, which leads to
        // the "" branch.
        ComponentName componentName = activity.getCallingActivity();
        if (componentName != null) {
            return componentName.flattenToShortString();
        } else {
            return "";
        }
    }

    /**
     * @param activity 待获取对象
     * @return 来源包名
     */
    public static String getReferrerPackage(Activity activity) {
        // The hidden mReferrer field is tried first. If reflection fails or the field is null, the
        // calling package is used, then the referrer authority, and "" if none of these work.
        if (activity == null) {
            return "";
        }

        try {
            // Throws NoSuchFieldException where the platform has no such field. The field is
            // private, so setAccessible is needed before reading it.
            Field referrerField = Activity.class.getDeclaredField("mReferrer");
            referrerField.setAccessible(true);
            String referrer = (String) referrerField.get(activity);
            if (referrer != null) {
                return referrer;
            }
        } catch (NoSuchFieldException e) {
            Logger2.logException("ActivityManager", e);
        } catch (IllegalAccessException e) {
            Logger2.logException("ActivityManager", e);
        }

        String referrerPackage = null;
        try {
            referrerPackage = activity.getCallingPackage();
            if (referrerPackage == null) {
                // If getReferrer returns null, getAuthority throws, the Throwable catch below logs
                // it, and referrerPackage stays null, so "" is returned.
                referrerPackage = activity.getReferrer().getAuthority();
            }
        } catch (Throwable e) {
            Logger2.logMessage("ActivityManager", "getCallingPkg fail: " + e);
        }

        return referrerPackage != null ? referrerPackage : "";
    }

    public static void removeActivity(Activity activity) {
        synchronized (taskRefs) {
            // activity must be non-null here; unlike removeMatchingRefs, this dereferences it at
            // once.
            int taskId = activity.getTaskId();
            List<Reference<Activity>> activityReferences = taskRefs.get(taskId);
            if (activityReferences != null) {
                removeMatchingRefs(activityReferences, activity);
                Logger2.logTrace("===> remove " + activity.getClass().getSimpleName() + ". task id = " + taskId + " size is " + activityReferences.size());
                // An emptied task is removed, so a later lookup for that id finds null instead of
                // an empty list.
                if (activityReferences.size() == 0) {
                    taskRefs.remove(taskId);
                }
            }
        }
    }

    /**
     * 处理结束所有的Activity
     */
    public static void finishAllTasks() {
        // Goes through the tasks recorded in taskRefs. Each live activity is finished together with
        // its task and its reference is removed.
        for (int i = 0; i < taskRefs.size(); i++) {
            // keyAt walks by position; no keys are removed inside the loop, so the indices stay
            // valid, and emptied lists stay in taskRefs.
            int taskId = taskRefs.keyAt(i);
            List<Reference<Activity>> activityReferences = taskRefs.get(taskId);
            if (activityReferences != null) {
                Iterator<Reference<Activity>> iterator = activityReferences.iterator();
                while (iterator.hasNext()) {
                    Reference<Activity> ref = iterator.next();
                    // Cleared references fail this test and are left in the list; only live
                    // entries are finished and removed.
                    if (ref != null && ref.get() != null) {
                        ref.get().finishAndRemoveTask();
                        iterator.remove();
                    }
                }
            }
        }
        // Only taskActivities is cleared; taskRefs keeps its keys and any leftover references.
        taskActivities.clear();
    }

    /**
     * Edits the given list in place; removeActivity calls it while holding the taskRefs lock.
     */
    public static void removeMatchingRefs(List<Reference<Activity>> activityReferences, Activity activity) {
        if (activity == null) {
            return;
        }

        Iterator<Reference<Activity>> iterator = activityReferences.iterator();
        while (iterator.hasNext()) {
            Reference<Activity> ref = iterator.next();
            // Null or cleared references are dropped and scanning continues.
            if (ref == null) {
                iterator.remove();
                continue;
            }

            Activity otherActivity = ref.get();
            if (otherActivity == null) {
                iterator.remove();
                continue;
            }

            // Matches by equal hashCode, so every entry whose activity reports the same hash code
            // is removed, not only the same instance.
            if (activity.hashCode() == otherActivity.hashCode()) {
                iterator.remove();
            }
        }
    }

}
