/*
 * Deletes one message-box entry, named by a tag and package name from the start intent, through a
 * remote IMessageBox binder. onStartCommand reads the two extras and passes them to deleteMessage,
 * which wraps the delete call in a task. If the connector already reports a connection, the task
 * runs at once. Otherwise the task is parked on the connector and a bind to MessageBoxService is
 * started; ServiceConnector.onConnected stores the proxy in messageBox and then runs the parked
 * task. onDisconnected clears messageBox, and onDestroy unbinds through the same connector.
 */
package com.platform.usercenter.messagebox;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.jalrovik.connection.ServiceConnectionHelper;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.service.UCForegroundService;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.tracker.inject.ServiceInjector;

import org.json.JSONObject;

public class FamilyShareMessageBoxDeleteService extends UCForegroundService {
    private static final String TAG = FamilyShareMessageBoxDeleteService.class.getSimpleName();
    /**
     * Remote proxy, set by ServiceConnector on connect and reset to null on disconnect; while
     * null, the delete task does nothing and logs no result.
     */
    private IMessageBox messageBox;
    /**
     * One connector per service instance, so bind and unbind use the same connection object, which
     * also holds the pending task until the bind completes.
     */
    private ServiceConnectionHelper<FamilyShareMessageBoxDeleteService> connector = new ServiceConnector(this);

    /**
     * Builds the delete task, then either runs it now or defers it until the bind to
     * MessageBoxService delivers a proxy.
     */
    private void deleteMessage(String tag, String packageName) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Request body sent to the remote delete, for example
                // {"tag":"a","packageName":"p"} for tag "a" and package "p".
                JSONObject params = new JSONObject();
                try {
                    params.put("tag", tag);
                    params.put("packageName", packageName);
                    // The task can run after a disconnect has reset the proxy, so the call is
                    // skipped in that case.
                    if (messageBox != null) {
                        Logger2.logMessage("FamilyShareMessageBoxDeleteService delete result =  "
                                + messageBox.delete(params.toString()));
                    }
                } catch (Exception e) {
                    // JSON or binder failures are logged here and not rethrown, so a failed delete
                    // only leaves a log entry.
                    Logger2.logError(getTag(), e);
                }
            }
        };

        if (connector.connected) {
            task.run();
        } else {
            // bind first; the task runs once the service is connected
            connector.setPendingTask(task);
            Intent intent = new Intent(this, MessageBoxService.class);
            // BIND_AUTO_CREATE makes the system create MessageBoxService if it is not running.
            IPCInjector.injectBindService(this, intent, connector, BIND_AUTO_CREATE,
                "Account", "MsgBox", "FamilyShareMessageBoxDeleteService", false);
        }

    }

    static String getTag() {
        return TAG;
    }

    private void unbindConnection() {
        /*
         * 解除服务连接
         */
        try {
            // Unbinding a connection that is not bound can throw, so errors are logged instead of
            // propagated.
            IPCInjector.injectUnbindService(this, connector,
                "Account", "MsgBox", "FamilyShareMessageBoxDeleteService", false);
        } catch (Exception e) {
            Logger2.logError(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        super.onDestroy();
        try {
            unbindConnection();
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        if (intent == null) {
            // Without an intent there is nothing to delete, and the service asks not to be
            // restarted.
            return START_NOT_STICKY;
        }
        String tag = "";
        String packageName = "";
        try {
            // getStringExtra returns null for a missing extra, so null values can reach
            // deleteMessage despite the empty-string defaults.
            tag = intent.getStringExtra("msg_entity_tag");
            packageName = intent.getStringExtra("msg_entity_pkg");
        } catch (Exception e) {
            Logger2.logError(TAG, e);
        }
        deleteMessage(tag, packageName);
        // If the process is killed, the system redelivers this intent, so the delete is tried
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "MsgBox", "FamilyShareMessageBoxDeleteService");
        return super.onUnbind(intent);
    }

    /**
     * Static nested class that reaches the service only through the proxy argument passed to its
     * callbacks.
     */
    public static class ServiceConnector extends ServiceConnectionHelper<FamilyShareMessageBoxDeleteService> {

        public ServiceConnector(FamilyShareMessageBoxDeleteService proxy) {
            super(proxy);
        }

        @Override
        protected void onConnected(ComponentName name, IBinder service, Runnable task,
                FamilyShareMessageBoxDeleteService proxy) {
            // 获取一个服务的远程代理对象
            proxy.messageBox = IMessageBox.Stub.asInterface(service);
            // Runs after the proxy is assigned, because the task reads messageBox.
            task.run();
        }

        @Override
        protected void onDisconnected(ComponentName name, Runnable task, FamilyShareMessageBoxDeleteService proxy) {
            proxy.messageBox = null;
        }
    }
}
