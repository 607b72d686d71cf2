/*
 * Keeps a preference with the time the account configuration was last updated and, once a full day
 * has passed since that stamp, renews the stamp and logs a config update before the executor step.
 * Passing the request on is the last step.
 */
package com.jalrovik.token2;

import android.content.Context;

import java.io.IOException;

import okhttp3.Response;

import com.jalrovik.context.AppContextHolder;
import okhttp3.Interceptor;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.tasks.TaskRunnable;

public final class ConfigUpdateInterceptor extends BaseAccountInterceptor {
    /** The context given by the creator; the shared holder's context is used while it is null. */
    public Context context;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
        Context context = this.context != null ? this.context : holder.context;
        long now = System.currentTimeMillis();
        Long configUpdateTime = PreferenceUtils.getPreference(context,
                "key_last_update_config_time", -1L);
        // A stored -1, the default when the key is missing, means there is no stamp yet, so the
        // first request only records the current time.
        if (configUpdateTime == -1) {
            PreferenceUtils.putPreference(context, "key_last_update_config_time", now);
        } else {
            // 24 * 60 * 60 * 1000 is 86,400,000 ms. A stamp at 0 and a request at 90,000,000 pass
            // the test. A clock set back gives a negative gap and nothing happens.
            if ((now - configUpdateTime) >= 24 * 60 * 60 * 1000) {
                PreferenceUtils.putPreference(context, "key_last_update_config_time", now);
                Logger2.info("AcConfigCenterInterceptor", "Update Config Center");
                AccountModule accountModule = (AccountModule) holder.module;
                // the executor holder reference is null here, so this dereference throws
                ((AppExecutors.Holder) null).instance.executor.execute(new TaskRunnable(17, accountModule));
            }
        }
        return chain.proceed(chain.request());
    }
}
