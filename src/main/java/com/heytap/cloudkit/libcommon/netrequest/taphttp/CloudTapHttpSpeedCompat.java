/*
 * Bridges an app-side speed listener and speed limits to the rate-limiting dispatcher of the
 * OkHttp client registered for an IO type, entirely through reflection. Every operation first
 * resolves that dispatcher from CloudRetrofitProvider.limitIoClients through
 * getSpeedDispatcherInstance. When the client or its dispatcher is missing, the operation does
 * nothing, or returns false for registration. Registration wraps the CloudSpeedListener in a
 * dynamic proxy of SpeedListener whose handler routes callbacks by method name through
 * dispatchSpeedListener. Download limits target the DOWNLOAD client and upload limits the UPLOAD
 * client, while listener registration and removal take the type from the caller. A single shared
 * instance is served by a lazy holder.
 */
package com.heytap.cloudkit.libcommon.netrequest.taphttp;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.cloud2.CloudRetrofitProvider;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.common.iinterface.SpeedListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 上传、下载限速接口
 */
@Keep
public class CloudTapHttpSpeedCompat {
    private static final String TAG = "CloudTapHttpSpeedCompat";

    /**
     * Forwards a proxied SpeedListener call by its method name. Both arguments are unboxed as
     * doubles, so the dispatcher must pass two Double values. Any other method name is ignored and
     * answered with null.
     */
    private Object dispatchSpeedListener(CloudSpeedListener cloudSpeedListener, @NonNull Method method,
                                         Object[] args) {
        if ("downSpeedCallback".equals(method.getName())) {
            cloudSpeedListener.downSpeedCallback((double) args[0], (double) args[1]);
        } else if ("upSpeedCallback".equals(method.getName())) {
            cloudSpeedListener.upSpeedCallback((double) args[0], (double) args[1]);
        }
        return null;
    }

    public static CloudTapHttpSpeedCompat getInstance() {
        return CloudTapHttpSpeedCompat.CloudTapHttpSpeedCompatHolder.cloudTapHttpSpeedCompat;
    }

    /**
     * Returns the dispatcher for the given IO type, or null when no limited client is registered
     * for that type or its getSpeedDispatcher call yields null. Both null cases are logged, and
     * every caller treats null as a no-op.
     */
    private Object getSpeedDispatcherInstance(int type) {
        CloudRetrofitProvider httpClientRegistry = CloudRetrofitProvider.getInstance();
        OkHttpClient limitIOHttpClient = httpClientRegistry.limitIoClients.get(type);
        if (limitIOHttpClient == null) {
            CloudKitLogUtil.warn(TAG, "getSpeedDispatcherInstance limitIOHttpClient null");
            return null;
        }
        Object mSpeedDispatcherObj = AccountNetUtils.invokeInstanceMethod(limitIOHttpClient,
                "getSpeedDispatcher", new Class[0], null);
        if (mSpeedDispatcherObj == null) {
            CloudKitLogUtil.error(TAG,
                    "getSpeedDispatcherInstance limitIOHttpClient.getSpeedDispatcher() == null");
            return null;
        }
        return mSpeedDispatcherObj;
    }

    public final boolean registerSpeedListener(int type, CloudSpeedListener cloudSpeedListener,
                                               int interval, TimeUnit timeUnit) {
        Boolean result = null;
        try {
            // The handler captures cloudSpeedListener, so each registration builds its own proxy
            // bound to that one listener.
            InvocationHandler handler = (o2, method, args) -> {
                CloudKitLogUtil.debug(TAG, "invoke method:" + method);
                return dispatchSpeedListener(cloudSpeedListener, method, args);
            };
            // A proxy is built because SpeedListener is handed over only reflectively, and the
            // interface must be loadable by this class's loader.
            Object proxy1 = Proxy.newProxyInstance(CloudTapHttpSpeedCompat.class.getClassLoader(),
                    new Class[]{SpeedListener.class},
                    handler);
            Object mSpeedDispatcherObj = this.getSpeedDispatcherInstance(type);
            if (mSpeedDispatcherObj != null) {
                // The parameter types must match the dispatcher's declared signature exactly
                // (SpeedListener, int, TimeUnit); interval is boxed here and unboxed back to int
                // by reflection.
                Object obj = AccountNetUtils.invokeInstanceMethod(mSpeedDispatcherObj,
                        "registerSpeedListener", new Class[]{SpeedListener.class, int.class, TimeUnit.class},
                        new Object[]{proxy1, interval, timeUnit});
                if (obj != null) {
                    result = (Boolean) obj;
                }
                CloudKitLogUtil.info(TAG, "registerSpeedListener returnResult:" + result);
            }
        } catch (Exception e) {
            // Any failure while building the proxy or invoking registration is logged here and
            // ends as a false return.
            AnalyticsTracker.logException(e, new StringBuilder("exception "), TAG);
        }
        // True only when the dispatcher was found and its method returned Boolean.TRUE. A null
        // return or a missing dispatcher gives false.
        return result != null && result;
    }

    /**
     * Reflectively sets the download limit. This parameter type is double, unlike the long-typed
     * upper bound, and each must match the dispatcher's declared type.
     */
    public final void setDownSpeedLimit(double speedLimit) {
        Class[] args = new Class[]{double.class};
        Object[] params = new Object[]{speedLimit};
        Object mSpeedDispatcherObj = this.getSpeedDispatcherInstance(CloudIOType.DOWNLOAD.getType());
        if (mSpeedDispatcherObj != null) {
            AccountNetUtils.invokeInstanceMethod(mSpeedDispatcherObj, "setDownSpeedLimit", args,
                    params);
        }
    }

    public final void setDownSpeedUpperBound(long upperbound) {
        Class[] args = new Class[]{long.class};
        Object[] params = new Object[]{upperbound};
        Object mSpeedDispatcherObj = this.getSpeedDispatcherInstance(CloudIOType.DOWNLOAD.getType());
        if (mSpeedDispatcherObj != null) {
            AccountNetUtils.invokeInstanceMethod(mSpeedDispatcherObj, "setDownSpeedUpperBound",
                    args, params);
        }
    }

    public final void setUpSpeedLimit(double speedLimit) {
        Class[] args = new Class[]{double.class};
        Object[] params = new Object[]{speedLimit};
        Object mSpeedDispatcherObj = this.getSpeedDispatcherInstance(CloudIOType.UPLOAD.getType());
        if (mSpeedDispatcherObj != null) {
            AccountNetUtils.invokeInstanceMethod(mSpeedDispatcherObj, "setUpSpeedLimit", args,
                    params);
        }
    }

    public final void setUpSpeedUpperBound(long upperbound) {
        Class[] args = new Class[]{long.class};
        Object[] params = new Object[]{upperbound};
        Object mSpeedDispatcherObj = this.getSpeedDispatcherInstance(CloudIOType.UPLOAD.getType());
        if (mSpeedDispatcherObj != null) {
            AccountNetUtils.invokeInstanceMethod(mSpeedDispatcherObj,
                    "setUpSpeedUpperBound", args, params);
        }
    }

    /**
     * Passes no listener argument, so it clears whatever listener the dispatcher for this type
     * currently holds.
     */
    public final void unregisterSpeedListener(int type) {
        Object mSpeedDispatcherObj = this.getSpeedDispatcherInstance(type);
        if (mSpeedDispatcherObj != null) {
            AccountNetUtils.invokeInstanceMethod(mSpeedDispatcherObj, "unregisterSpeedListener",
                    new Class[0],
                    null);
        }
    }

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first touches this
     * class, and JVM class initialization runs that creation once.
     */
    @Keep
    public static class CloudTapHttpSpeedCompatHolder {

        private static final CloudTapHttpSpeedCompat cloudTapHttpSpeedCompat = new CloudTapHttpSpeedCompat();

        private CloudTapHttpSpeedCompatHolder() {}
    }

}
