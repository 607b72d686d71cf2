/*
 * Keeps one process-wide stack of open activities, newest on top, so any code can find, finish or
 * clear them. Synchronized methods lock the single instance, which also guards the static stack.
 * The stack exists only after getInstance has built that instance.
 */
package com.platform.usercenter.utils;

import android.app.Activity;

import java.util.List;
import java.util.Stack;

public class CloudActivityManager {

    private static Stack<Activity> mStack;

    /**
     * Holder class: the instance, and so the stack, is built only on the first getInstance call,
     * and class initialisation makes that creation happen once.
     */
    private static class Creator {
        static final CloudActivityManager INSTANCE = new CloudActivityManager();
    }

    public static CloudActivityManager getInstance() {
        return Creator.INSTANCE;
    }

    public void AppExit() {
        finishAllActivity();
    }

    public synchronized void addActivity(Activity activity) {
        mStack.add(activity);
    }

    /**
     * remove activity from stack
     */
    public synchronized void removeActivity(Activity activity) {
        mStack.remove(activity);
    }

    public synchronized void clear() {
        mStack.clear();
    }

    public synchronized Activity currentActivity() {
        if (mStack == null || mStack.isEmpty()) {
            return null;
        }
        return mStack.lastElement();
    }

    /**
     * Finishes from the top down until an activity of exactly cls is on top; if none is on the
     * stack, e.g. stack [A, B] with cls C, both B and A are finished and the stack ends empty.
     */
    public synchronized void clearTopActivity(Class<?> cls) {
        while (mStack.size() > 0) {
            if (cls.equals(mStack.lastElement().getClass())) {
                break;
            }
            finishActivity();
        }
    }

    /**
     * Scans from the bottom, so the oldest instance of the class is returned; subclasses do not
     * match because the class is compared exactly.
     */
    public synchronized Activity findActivity(Class<?> clsName) {
        for (Activity activity : mStack) {
            if (activity.getClass().equals(clsName)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Needs a non-empty stack, since Stack.lastElement throws NoSuchElementException when it is
     * empty.
     */
    public synchronized void finishActivity() {
        Activity activity = mStack.lastElement();
        finishActivity(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            mStack.remove(activity);
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        for (int i = 0; i < mStack.size(); i++) {
            Activity activity = mStack.get(i);
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    public synchronized void finishActivities(List<Class<?>> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < mStack.size(); j++) {
                Activity activity = mStack.get(j);
                if (activity.getClass().equals(list.get(i))) {
                    finishActivity(activity);
                    // the removed entry shifted the following ones down by one
                    j--;
                }

            }
        }
    }

    public synchronized void finishAllActivity() {
        int count = mStack.size();
        for (int i = 0; i < count; i++) {
            if (mStack.get(i) != null) {
                mStack.get(i).finish();
            }
        }
        mStack.clear();
    }

    private CloudActivityManager() {
        mStack = new Stack<>();
    }
}
