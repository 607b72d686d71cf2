/*
 * Tracks account activities grouped by task ID in a static SparseArray, adding and removing them
 * under a lock on that map. removeAccountOtherTask closes every tracked task except the given one
 * by handing each task's first activity to ActivityManager and then dropping the entry.
 * getOtherRequestPackages maps the other task IDs to requesting package names through
 * GlobalReqPackageManager.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.util.SparseArray;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AccountActivityManager {
    public static final String TAG = "AccountActivityManager";
    /**
     * key = TaskId  value=ActivityStack
     */
    public static SparseArray<List<Activity>> mCreatActivityMap = new SparseArray<>();

    public static void addActivity(Activity activity){
        synchronized (mCreatActivityMap){
            int taskId = activity.getTaskId();
            Logger2.info(TAG, "===> add " + activity.getClass().getSimpleName() +
                    ". Task id is " + activity.getTaskId());
            // The first activity in a task creates that task's list; later ones append to it.
            if(mCreatActivityMap.get(taskId) == null){
                List<Activity> activityList = new LinkedList<>();
                activityList.add(activity);
                mCreatActivityMap.put(taskId,activityList);
            } else {
                mCreatActivityMap.get(taskId).add(activity);
            }
        }
    }

    public static void removeAccountOtherTask(int topTaskId){
        List<Integer> removeList = new ArrayList<>();
        for (int i = 0;i < mCreatActivityMap.size();i++){
            int taskId = mCreatActivityMap.keyAt(i);
            if(taskId != topTaskId){
                Logger2.info(TAG,"===> removeAccountOtherTask taskId="+taskId);
                List<Activity> activityStacks = mCreatActivityMap.valueAt(i);
                if(activityStacks != null && activityStacks.size() > 0){
                    // The first-added activity is treated as the task root and passed to
                    // ActivityManager.removeTopActivities.
                    Activity rootAccountActivity = activityStacks.get(0);
                    Logger2.info(TAG,"===> removeAccountOtherTask rootAccountActivity="+rootAccountActivity.getClass().getSimpleName());
                    ActivityManager.removeTopActivities(rootAccountActivity);
                }
                // The task ID is recorded even when its list is null or empty, so stale entries
                // are dropped too.
                removeList.add(taskId);
            }
        }

        // Removal waits until the index loop ends, because removing entries during keyAt/valueAt
        // iteration shifts the indices and would skip tasks.
        for (int taskId:removeList){
            mCreatActivityMap.remove(taskId);
        }
        removeList.clear();
    }

    public static void removeActivity(Activity activity){
        synchronized (mCreatActivityMap){
            int taskId = activity.getTaskId();
            Logger2.info(TAG, "===> finish " + activity.getClass().getSimpleName() +
                    ". Task id is " + activity.getTaskId());
            List<Activity> activityList = mCreatActivityMap.get(taskId);
            if(activityList != null){
                // An emptied list stays in the map, so the task key remains.
                // removeAccountOtherTask skips empty lists but still drops their keys.
                activityList.remove(activity);
                mCreatActivityMap.put(taskId,activityList);
            }
        }
    }

    public static List<String> getOtherRequestPackages(int currentTaskId){
        List<String> packageNames = new ArrayList<>();
        for (int i = 0;i < mCreatActivityMap.size();i++){
            int taskId = mCreatActivityMap.keyAt(i);
            if(taskId != currentTaskId){
                AppInfo appInfo = (AppInfo) GlobalReqPackageManager.getInstance().getAllAppInfo().get(taskId);
                // Tasks without recorded app info are logged and skipped, so the result can be
                // shorter than the number of other tasks.
                if(appInfo == null){
                    Logger2.info(TAG,"taskId =" + taskId + ",appInfo is null");
                }else {
                    packageNames.add(appInfo.packageName);
                }
            }
        }

        return packageNames;
    }
}
