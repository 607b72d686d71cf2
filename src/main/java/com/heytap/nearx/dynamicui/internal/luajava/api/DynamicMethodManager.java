/*
 * Dispatches an API call by name. The name is resolved to an executor class through
 * DynamicApiRegister, and a new executor instance is created for the call. Its execute is then
 * posted to the UI thread or handed to the shared thread pool, depending on the class's DynamicApi
 * annotation. Both execute methods return before the executor runs.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api;

import com.heytap.nearx.dynamicui.DynamicApi;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import org.luaj.vm2.LuaFunction;

/**
 * 动态UI调用方法/接口分发器
 */
public final class DynamicMethodManager {

    private static final String TAG = "DynamicMethodManager";

    public static DynamicMethodManager getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private static class SingleTonHoler {
        private static DynamicMethodManager INSTANCE = new DynamicMethodManager();
    }
    private DynamicMethodManager() {
    }

    /**
     * A name that was never registered resolves to null, which the overload below ignores without
     * logging.
     */
    public void execute(String apiName, final Object data, final String callback, final LuaFunction func) {
        Class<? extends IDynamicApiExecutor> c = DynamicApiRegister.getInstance().getJsApiExecutor(apiName);
        execute(c, data, callback, func);
    }

    public void execute(Class<? extends IDynamicApiExecutor> c, final Object data, final String callback, final LuaFunction func) {
        if (c != null) {
            try {
                // The class needs a no-argument constructor that reflection can call. A failure
                // here, or a class without DynamicApi (getAnnotation returns null), ends in the
                // catch block, and the call is dropped after logging.
                final IDynamicApiExecutor apiExecutor = c.newInstance();
                DynamicApi annotation = c.getAnnotation(DynamicApi.class);
                if (annotation.uiThread()) {
                    HandlerUtils.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            apiExecutor.execute(data, callback, func);
                        }
                    });
                } else {
                    RapidThreadPool.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            apiExecutor.execute(data, callback, func);
                        }

                    });
                }
            } catch (Exception e) {
                XLog.d("Crash", "Crash is ", e);
            }
        }
    }
}
