/*
 * Location contract resolved through ARouter's provider lookup; init comes from IProvider and the
 * other methods set a result listener and start or stop location.
 */
package com.platform.usercenter.support.location;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.location.LocationCompleteListener;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * 动态获取location服务能力
 */
@Keep
public interface IUcLocation extends IProvider {
    @Override
    void init(Context context);

    void setLocationCompleteListener(LocationCompleteListener locationCompleteListener);

    void startLocationIfNeed(Context context);

    void stopLocation();
}
