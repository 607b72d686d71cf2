/*
 * Holds the process-wide Context and ICloudConfig in one lazily created singleton and looks up
 * router providers. init or setAppContext must run before getAppContext or getCloudConfig return
 * anything but null. getProvider asks ServiceHub for the class and turns a missing provider into a
 * ComponentException.
 */
package com.platform.account.base;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.interfaces.ICloudConfig;
import com.platform.account.base.log.AccountLogUtil;

import router.ServiceHub;

/**
 * 组件内部获取Context、云配置及Provider的管理类
 */
public class BizAgent {
    private static final String TAG = "BizAgent";

    private Context mContext;

    private ICloudConfig iCloudConfig;

    private BizAgent() {

    }

    /**
     * JVM class initialization builds INSTANCE only on the first getInstance call, and exactly
     * once.
     */
    private static class BizAgentHolder {
        private static final BizAgent INSTANCE = new BizAgent();
    }

    public static BizAgent getInstance() {
        return BizAgent.BizAgentHolder.INSTANCE;
    }

    /**
     * No null checks; a later call replaces both values that were stored before.
     */
    public void init(Context context, ICloudConfig cloudConfig) {
        AccountLogUtil.d(TAG, "BizAgent init");
        this.mContext = context;
        this.iCloudConfig = cloudConfig;
    }

    public Context getAppContext() {
        return mContext;
    }

    public void setAppContext(Context context) {
        this.mContext = context;
    }

    public ICloudConfig getCloudConfig() {
        return iCloudConfig;
    }

    /**
     * The cast is unchecked: the result is whatever ServiceHub holds for classz, and a null lookup
     * throws rather than returning null.
     */
    public <T extends IProvider> T getProvider(Class<T> classz) throws ComponentException {
        IProvider provide = ServiceHub.getInstance().getProvider(classz);
        if (provide == null) {
            throw new ComponentException(classz.getSimpleName() + "is not express");
        }

        return (T) provide;
    }

}
