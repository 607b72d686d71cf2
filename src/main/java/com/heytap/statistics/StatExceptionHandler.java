/*
 * Records crashes as exception statistics and then lets the previously installed default handler
 * run. startTraceError installs a single lazily created instance as the process-wide default
 * uncaught-exception handler and saves the earlier handler. On a crash the stack trace is packed
 * into an ExceptionBean with the app version and handed to ExceptionAgent on the statistics
 * executor. The crashing thread waits for that write before passing the crash on.
 */
package com.heytap.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.statistics.agent.ExceptionAgent;
import com.heytap.statistics.data.ExceptionBean;
import com.heytap.statistics.helper.StatExecutorHelper;
import com.heytap.statistics.util.ApkInfoUtil;
import com.heytap.statistics.util.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class StatExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "StatExceptionHandler";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile StatExceptionHandler sInstance;
    private boolean mHasTrace = false;
    private Thread.UncaughtExceptionHandler mHandler;
    private Context mContext;

    private StatExceptionHandler(Context context) {
        // Holding the application context avoids keeping a caller's Activity alive for the life of
        // the process.
        mContext = context.getApplicationContext();
    }

    public static StatExceptionHandler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatExceptionHandler.class) {
                if (sInstance == null) {
                    sInstance = new StatExceptionHandler(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The mHasTrace flag makes repeat calls do nothing, so the handler never installs itself twice
     * and never saves itself as its own predecessor, which would make uncaughtException call
     * itself.
     */
    void startTraceError() {
        if (!mHasTrace) {
            mHasTrace = true;
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        LogUtil.i(TAG, "StatisticsExceptionHandler: get the uncaughtException.");
        FutureTask recordTask = new FutureTask(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String exceptionValue = Log.getStackTraceString(e);
                long eventTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(exceptionValue)) {
                    ExceptionBean bean = new ExceptionBean();
                    bean.setCount(1);
                    bean.setEventTime(eventTime);
                    bean.setException(exceptionValue);
                    bean.setAppVersion(ApkInfoUtil.getVersionName(mContext));
                    ExceptionAgent.recordException(mContext, bean);
                    LogUtil.e(TAG, "get the runtimeException::\n" + exceptionValue);
                }
                return true;
            }
        });
        StatExecutorHelper.recordExecute(recordTask);
        try {
            // Blocking keeps the crashing thread alive until the record is written; the chained
            // handler can end the process, which would drop a task still pending.
            recordTask.get();
        } catch (Exception error) {
            LogUtil.e(TAG, "get the runtimeException::\n" + error);
        } finally {
            // Because this runs in finally, the earlier handler still receives the crash even if
            // recording or waiting fails; with no earlier handler the exception stops here.
            if (mHandler != null) {
                mHandler.uncaughtException(t, e);
            }
        }
    }
}
