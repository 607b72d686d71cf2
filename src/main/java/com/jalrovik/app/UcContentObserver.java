/*
 * Content observer whose behaviour is chosen by mode: mode 0 sets the static changed flag that
 * AccountLifecycleCallbacks checks when an activity is destroyed, and any other mode calls
 * CommonUtils.onObserverChange.
 */
package com.jalrovik.app;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalrovik.common.CommonUtils;
import com.jalrovik.log.Logger2;

/**
 * UC 内容变化观察者
 */
public final class UcContentObserver extends ContentObserver {

    /**
     * Static, so it is shared by every instance; it is reset only by AccountLifecycleCallbacks,
     * after it finishes the other tasks.
     */
    public static boolean changed = false;
    public final int mode;

    public UcContentObserver(Handler handler, int mode) {
        super(handler);
        this.mode = mode;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (mode) {
            case 0:
                super.onChange(selfChange);
                Logger2.debug("UCContentObserver", "===> onChange");
                changed = true;
                break;
            default:
                CommonUtils.onObserverChange();
        }
    }

}
