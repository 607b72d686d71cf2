/*
 * Forwards location calls to an implementation looked up through ARouter, so callers only depend
 * on IUcLocation. The lookup is lazy and repeats on each call until it finds something. Every
 * method returns without doing anything while no implementation is found.
 */
package com.platform.usercenter.support.location;

import android.content.Context;

import com.jalrovik.location.LocationCompleteListener;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 业务层定位功能统一接口
 */
public class UcLocationManager implements IUcLocation {

    private IUcLocation delegate;

    private static class SingletonHolder {
        /**
         * The instance is created when getInstance first touches the holder class, and class
         * initialisation ensures only one is made.
         */
        private static UcLocationManager instance = new UcLocationManager();
    }

    private UcLocationManager() {
    }

    public static UcLocationManager getInstance() {
        return UcLocationManager.SingletonHolder.instance;
    }

    public boolean loadDelegate() {
        // 如果定位实现存在才进行调用
        if (delegate == null) {
            // navigation() gives null when nothing is registered at this path; delegate then stays
            // null and the next call tries again.
            delegate = (IUcLocation) ARouter.getInstance().build("/location/location_position").navigation();
        }
        return delegate != null;
    }

    @Override
    public void init(Context applicationContext) {
        if (!loadDelegate()) return;
        // Passes the application context so the delegate does not hold an Activity; a null context
        // is passed on as null.
        Context appContext = applicationContext != null ? applicationContext.getApplicationContext() : applicationContext;
        delegate.init(appContext);
    }

    @Override
    public void setLocationCompleteListener(LocationCompleteListener locationCompleteListener) {
        if (!loadDelegate()) return;
        delegate.setLocationCompleteListener(locationCompleteListener);
    }

    @Override
    public void startLocationIfNeed(Context context) {
        if (!loadDelegate()) return;
        Context appContext = context != null ? context.getApplicationContext() : context;
        delegate.startLocationIfNeed(appContext);
    }

    @Override
    public void stopLocation() {
        if (!loadDelegate()) return;
        delegate.stopLocation();
    }
}
