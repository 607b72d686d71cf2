/*
 * Gives the app one shared gateway to a cloud service's AIDL tunnel. Each public query first binds
 * the service synchronously through bindSyncServiceBlock. It then sends a numeric request code and
 * an optional parameter map through execute2, and the answer comes back through the caller's
 * callback. The binding step blocks until the connection callback stores the agent and signals a
 * shared lock, or until its waits run out. A disconnect clears the agent, so the next query
 * unbinds the stale connection and binds again.
 */
package com.heytap.cloud.sdk.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;

public class CloudTunnelHelper {
    private static final String TAG = "CloudTunnelHelper";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile CloudTunnelHelper sInstance = null;
    private static final String ACTION_REMOTE_CALL_SYNC_SERVICE = "com.heytap.cloud.CLOUD_BASE_TUNNEL_SERVICE";
    private static final int SERVICE_CONNECT_RETRY_TIMES = 3;
    /**
     * Base wait unit: the nth retry waits n times this value.
     */
    private static final int SERVICE_CONNECT_RETRY_DURATION = 3000;// 毫秒
    /**
     * Volatile because the connection callback writes it while the wait loop reads it outside the
     * lock.
     */
    private volatile boolean mIsServiceConnected;
    private final Object mServiceConnectLock = new Object();
    /**
     * Set and cleared only by the connection callbacks, under mServiceConnectLock.
     */
    private ICloudBaseTunnelAidl mCloudAgent;

    /**
     * Connection currently registered with bindService. Non-null together with a null agent means
     * bound but not connected, or disconnected.
     */
    private CloudSyncConnectionHooker mConnectionHooker;

    /**
     * Retrieve singleton instance of <code>CloudTunnelHelper</code>.
     *
     * @return Instance of type <code>CloudTunnelHelper</code> is returned
     */
    public static CloudTunnelHelper getInstance() {
        if (sInstance == null) {
            synchronized (CloudTunnelHelper.class) {
                if (sInstance == null) {
                    sInstance = new CloudTunnelHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends request code 103 with the unuploaded counts. If no agent is available, it returns
     * without ever invoking the callback.
     */
    public void queryGalleryNotificationInfo(Context context, int picture, int video, boolean hasIncrement, ICloudBaseCallBack callBack) {
        CloudLogUtils.i(TAG, "queryGalleryNotificationInfo");
        bindSyncServiceBlock(context);
        // Copied to a local so a concurrent disconnect cannot null the field between the check and
        // the call.
        ICloudBaseTunnelAidl cloudAgent = mCloudAgent;
        if (cloudAgent == null) {
            CloudLogUtils.e(TAG, "mCloudAgent == null");
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("key_unupload_picture",picture);
        map.put("key_unupload_vedio",video);
        map.put("key_has_increment",hasIncrement);
        try {
            CloudLogUtils.i(TAG, "queryGalleryNotificationInfo    execute2");
            // A RemoteException is only logged, so the callback may never fire.
            cloudAgent.execute2("", 103, map, callBack);
        } catch (RemoteException e) {
            CloudLogUtils.e(TAG, "RemoteException == "+e.toString());
        }
    }

    /**
     * Returns true only when request code 101 was dispatched. The actual answer arrives later
     * through the callback.
     */
    public boolean querySpaceNotEnough(Context context, ICloudBaseCallBack callBack) {
        CloudLogUtils.i(TAG, "querySpaceNotEnough");
        bindSyncServiceBlock(context);
        ICloudBaseTunnelAidl cloudAgent = mCloudAgent;
        if (cloudAgent == null) {
            CloudLogUtils.e(TAG, "mCloudAgent == null");
            return false;
        }
        try {
            cloudAgent.execute2("", 101, null, callBack);
        } catch (RemoteException e) {
            CloudLogUtils.e(TAG, "RemoteException == "+e.toString());
            return false;
        }
        return true;
    }

    /**
     * Synchronized so concurrent queries bind only once. A second caller blocks here and then
     * finds the agent already set. Returning does not guarantee a connection, so callers must
     * still check mCloudAgent.
     */
    private synchronized void bindSyncServiceBlock(Context context) {
        if (context == null || !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return;
        }
        // After a disconnect mCloudAgent is null but the hooker remains, so the old connection is
        // unbound and a rebind is attempted with a new one.
        if (mCloudAgent != null && mConnectionHooker != null) {
            return;
        }

        // Unbinding the stale connection before creating a new one keeps at most one registered
        // connection. Errors such as a connection that is no longer registered are swallowed.
        if (mConnectionHooker != null) {
            try {
                context.unbindService(mConnectionHooker);
            } catch (Exception e) {
                CloudLogUtils.e(TAG, "unbindService error: " + e.getMessage());
            }
            mConnectionHooker = null;
        }

        CloudLogUtils.d(TAG, "mAgentService is null, start bind.");
        String targetName =  CloudBaseUtils.getCloudPackageName(context);
        if (TextUtils.isEmpty(targetName)) {
            CloudLogUtils.e(TAG, "bindSyncServiceBlock. TextUtils.isEmpty(targetName) is true.");
            return;
        }
        CloudSyncConnectionHooker connectionHooker = new CloudSyncConnectionHooker();
        Intent intent = new Intent(ACTION_REMOTE_CALL_SYNC_SERVICE);
        intent.setPackage(targetName);
        Intent explicitIntent = CloudBaseUtils.createExplicitFromImplicitPdIntent(context, intent);
        // If the implicit intent cannot be made explicit, the bind is abandoned and the agent
        // stays null.
        if (null == explicitIntent) {
            return;
        }
        boolean isBind = false;
        try {
            isBind = context.bindService(explicitIntent, connectionHooker, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "bindService error: " + e.getMessage());
        }
        // On failure the new hooker is not stored, so the next call retries from scratch.
        if (!isBind) {
            CloudLogUtils.e(TAG, "bindSyncServiceBlock failed !");
            return;
        }
        CloudLogUtils.i(TAG, "bindSyncServiceBlock success !");
        // Stored before waiting, so a later call can unbind it even if onServiceConnected never
        // arrives.
        mConnectionHooker = connectionHooker;

        // wait for onServiceConnected, with a longer timeout on each retry
        for (int i = 0; i < SERVICE_CONNECT_RETRY_TIMES && !mIsServiceConnected; i++) {
            synchronized (mServiceConnectLock) {
                try {
                    mServiceConnectLock.wait((i + 1) * SERVICE_CONNECT_RETRY_DURATION);
                    CloudLogUtils.i(TAG, "mServiceConnectLock.wait   retryTimes = " + (i + 1) + "  mIsServiceConnected = " + mIsServiceConnected);
                } catch (InterruptedException e) {
                    CloudLogUtils.e(TAG, "bindService wait interrupted");
                    // Restores the interrupt status for the caller and stops waiting.
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e) {
                    CloudLogUtils.e(TAG, "bindService e:" + e.getMessage());
                }
            }
        }
    }

    private final class CloudSyncConnectionHooker implements ServiceConnection {
        /**
         *  {@inheritDoc}
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CloudLogUtils.d(TAG, "onServiceConnected, " + name);
            // The agent and the flag are set under the same lock the binder waits on, and
            // notifyAll wakes it immediately.
            synchronized (mServiceConnectLock) {
                mCloudAgent = ICloudBaseTunnelAidl.Stub.asInterface(service);
                mIsServiceConnected = true;
                mServiceConnectLock.notifyAll();
                CloudLogUtils.d(TAG, "onServiceConnected, mIsServiceConnected = true;");
            }
        }

        /**
         *  {@inheritDoc}
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            CloudLogUtils.d(TAG, "onServiceDisconnected" + name);
            synchronized (mServiceConnectLock) {
                // Clearing the agent makes the next bindSyncServiceBlock call rebind instead of
                // returning early.
                mIsServiceConnected = false;
                mCloudAgent = null;
                CloudLogUtils.d(TAG, "onServiceConnected, mIsServiceConnected = false;");
            }
        }
    }
}
