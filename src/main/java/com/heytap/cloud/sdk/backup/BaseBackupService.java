/*
 * Abstract bound service that gives a remote client the IBackupRestore binder, passes that
 * client's start, end, cancel, config and upload calls to the subclass's abstract hooks, and
 * pushes progress back to every registered IBackupRestoreCallback. Progress leaves through the
 * static RemoteCallbackHandler: CloudCallbackUtil posts a message to it from any thread,
 * handleMessage unpacks it, and onProcess broadcasts it to clients. The callback list and the
 * handler exist only between onCreate and onDestroy. If CloudBackupUtil.isCloudServiceLegal fails,
 * onCreate creates neither of them and onBind returns null.
 */
package com.heytap.cloud.sdk.backup;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.heytap.cloud.sdk.backup.control.CloudBackupUtil;
import com.heytap.cloud.sdk.base.CloudLogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseBackupService extends Service {
    private static final String TAG = "BaseBackupService";
    private static final String COOKIE_CLOUD = "cookie_cloud";
    /**
     * Static so that CloudCallbackUtil can reach the live service without holding a reference to
     * it; null before onCreate and after onDestroy, and progress posted then is dropped.
     */
    public static RemoteCallbackHandler sHandler;

    /**
     * Called on this process's binder threads; each method hands off to the matching abstract hook
     * of the enclosing service.
     */
    private final IBackupRestore.Stub mBinder = new IBackupRestore.Stub() {

        @Override
        public void onProcessEnd(boolean result) throws RemoteException {
            BaseBackupService.this.onProcessEnd(result);
        }

        @Override
        public boolean onUploadResult(Bundle bundle) throws RemoteException {
            if (bundle == null) {
                return false;
            }
            // Lets the bundle unmarshal Parcelable values with the app's class loader; a null
            // bundle is answered false without reaching the subclass.
            bundle.setClassLoader(getClass().getClassLoader());
            return BaseBackupService.this.onUploadResult(bundle);
        }

        @Override
        public void cancel(boolean result) throws RemoteException {
            CloudLogUtils.d(TAG, "cancel");
            onCancel(result);
        }

        @Override
        public boolean register(IBackupRestoreCallback callback) throws RemoteException {
            // Returns false when callback is null, or when the list does not exist because the
            // legality check failed in onCreate or onDestroy already ran.
            synchronized (this) {
                if (remoteCallbackList != null && callback != null) {
                    // The cookie is handed back to onCallbackDied when this client's process dies;
                    // register returns false once the list has been killed.
                    boolean bResult = remoteCallbackList.register(callback, COOKIE_CLOUD);
                    CloudLogUtils.d(TAG, "register result: " + bResult
                            + " size = " + remoteCallbackList.getRegisteredCallbackCount());
                    return bResult;
                }
            }
            return false;
        }

        @Override
        public boolean unregister(IBackupRestoreCallback callback) throws RemoteException {
            synchronized (this) {
                if (remoteCallbackList != null) {
                    return remoteCallbackList.unregister(callback);
                }
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Logs a runtime failure from dispatch, then rethrows it unchanged so the binder
            // framework still handles it.
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RuntimeException e) {
                CloudLogUtils.e(TAG, "Unexpected remote exception: " + e.getMessage());
                throw e;
            }
        }

        @Override
        public void onProcessStart(boolean result, Bundle params) throws RemoteException {
            if (params != null) {
                params.setClassLoader(getClass().getClassLoader());
            }
            BaseBackupService.this.onProcessStart(result, params);
        }

        @Override
        public Bundle getConfig(String key, Bundle params) throws RemoteException {
            if (params != null) {
                params.setClassLoader(getClass().getClassLoader());
            }
            return BaseBackupService.this.getConfig(key, params);
        }
    };

    /**
     * Clients registered through the binder; null until onCreate passes the legality check, and
     * null again after onDestroy.
     */
    private RemoteCallbackList<IBackupRestoreCallback> remoteCallbackList;

    public static RemoteCallbackHandler getHandler() {
        return sHandler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Refusing to bind leaves the client without a binder, so no call can reach the abstract
        // hooks.
        if (!CloudBackupUtil.isCloudServiceLegal(this)){
            return null;
        }
        CloudLogUtils.d(TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!CloudBackupUtil.isCloudServiceLegal(this)){
            return;
        }
        CloudLogUtils.d(TAG, "onCreate");
        remoteCallbackList = new RemoteCallbackList<IBackupRestoreCallback>() {
            @Override
            public void onCallbackDied(IBackupRestoreCallback callback, Object cookie) {
                super.onCallbackDied(callback, cookie);
                // Tells the subclass that a registered client's process died, after the list has
                // dropped that callback.
                onCloudProcessDied();
            }
        };
        // The no-argument Handler binds to the thread running onCreate, which is normally the main
        // thread, so every progress broadcast runs on that looper.
        sHandler = new RemoteCallbackHandler(this);
    }

    @Override
    public void onDestroy() {
        if (!CloudBackupUtil.isCloudServiceLegal(this)){
            return;
        }
        if (remoteCallbackList != null) {
            CloudLogUtils.i(TAG, "onDestroy kill remote callback");
            // kill unregisters every callback and makes later register calls return false.
            remoteCallbackList.kill();
            remoteCallbackList = null;
        }
        if (sHandler != null) {
            // Drops progress messages that are still queued, so none are delivered after teardown.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Reached only from RemoteCallbackHandler on its looper thread; sends one progress update to
     * every registered client.
     */
    void onProcess(String key, String processType, Bundle progress) {
        CloudLogUtils.d(TAG, "onProcess type: " + key + " module: " + processType + " process: " + progress);

        String type = key;
        String module = processType;
        Bundle process = progress;

        // Clients always receive non-null values; for example onProgress(null, "m", null) reaches
        // them as ("", "m", empty Bundle).
        if (type == null) type = "";
        if (module == null) module = "";
        if (process == null) process = new Bundle();

        synchronized (this) {
            if (this.remoteCallbackList == null) {
                CloudLogUtils.e(TAG, "onProcess return by remoteCallbackList null");
                return;
            }
            // beginBroadcast snapshots the callbacks and must be paired with finishBroadcast,
            // which the finally block guarantees even if a callback throws a runtime exception.
            final int N = remoteCallbackList.beginBroadcast();
            // With no clients the loop runs zero times, so the update is only logged.
            if (N <= 0) {
                CloudLogUtils.e(TAG, "onProcess can't broadcast by no register");
            }
            try {
                for (int i = 0; i < N; i++) {
                    try {
                        // A failing client is logged and skipped, so the remaining clients still
                        // get the update.
                        this.remoteCallbackList.getBroadcastItem(i).onProcess(type, module, process);
                    } catch (RemoteException e) {
                        CloudLogUtils.w(TAG, "Error invoking a remote callback", e);
                    }
                }
            } finally {
                this.remoteCallbackList.finishBroadcast();
            }
        }
    }

    /**
     * onCloudProcessDied is driven by client death; the other hooks are driven by the binder calls
     * of the same name, and onCancel by cancel.
     */
    public abstract void onCloudProcessDied();

    public abstract boolean onUploadResult(Bundle bundle);

    public abstract Bundle getConfig(String key, Bundle params);

    public abstract void onProcessStart(boolean isCloud, Bundle params);

    public abstract void onProcessEnd(boolean isCloud);

    public abstract void onCancel(boolean isCloud);

    /**
     * The handler is a static nested class, so it holds no implicit reference to the service and
     * reaches it only through the WeakReference.
     */
    public static class RemoteCallbackHandler extends Handler {
        private WeakReference<BaseBackupService> serviceRef;

        public RemoteCallbackHandler(BaseBackupService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the service was collected, so the message is ignored.
            BaseBackupService service = this.serviceRef.get();
            if (service == null) {
                CloudLogUtils.i(TAG, "handleMessage return by service null");
                return;
            }
            switch (msg.what) {
                case Msg.WHAT_PROGRESS:
                    CloudLogUtils.d(TAG, "handleMessage deal progress");
                    // getData never returns null; a missing key comes back as null, and onProcess
                    // substitutes a default for it.
                    Bundle data = msg.getData();
                    String type = data.getString(Msg.EXTRA_TYPE);
                    String module = data.getString(Msg.EXTRA_MODULE);
                    Bundle process = data.getBundle(Msg.EXTRA_PROGRESS);
                    service.onProcess(type, module, process);
                    break;
                default:
            }
        }
    }

    /**
     * Message code and bundle keys shared with CloudCallbackUtil, which builds the messages that
     * the handler reads.
     */
    interface Msg {
        int WHAT_PROGRESS = 0;
        String EXTRA_TYPE = "type";
        String EXTRA_MODULE = "module";
        String EXTRA_PROGRESS = "progress";
    }
}
