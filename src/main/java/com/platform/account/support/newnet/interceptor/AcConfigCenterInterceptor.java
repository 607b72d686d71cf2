/*
 * Triggers a refresh of all cloud configuration at most once per day, riding on outgoing requests;
 * the request itself passes on unchanged. The last refresh time is kept in shared preferences
 * under one key.
 */
package com.platform.account.support.newnet.interceptor;

import android.content.Context;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置中心拦截器
 * 每天更新一次所有配置
 */
public class AcConfigCenterInterceptor extends AcAppBaseInterceptor {
    private static final String TAG = "AcConfigCenterInterceptor";
    private static final long TIME_PER_DAY = 24 * 60 * 60 * 1000L;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 每天更新一次配置
        if (shouldUpdateConfigCenter()) {
            AccountLogUtil.i(TAG, "Update Config Center");
            BizAgent.getInstance().getCloudConfig().updateAllConfig();
        }
        Request request = chain.request();
        return chain.proceed(request);
    }

    protected boolean shouldUpdateConfigCenter() {
        Context context = BizAgent.getInstance().getAppContext();
        long nowTime = System.currentTimeMillis();
        long lastCheckTime = SPreferenceCommonHelper.get(context, "key_last_update_config_time", -1L);
        // On the very first request only the time is recorded and no refresh runs, so the first
        // update comes a day later.
        if (lastCheckTime == -1) {
            SPreferenceCommonHelper.put(context, "key_last_update_config_time", nowTime);
            return false;
        }
        // With a record at T, a request at T+86,340,000 ms returns false and one at T+86,400,000
        // returns true. The time is saved before returning so the next requests skip the update; a
        // clock set back gives a negative gap and postpones it.
        if (nowTime - lastCheckTime >= TIME_PER_DAY) {
            SPreferenceCommonHelper.put(context, "key_last_update_config_time", nowTime);
            return true;
        }
        return false;
    }
}
