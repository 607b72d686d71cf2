/*
 * Singleton client for a bound backup/restore service that the cloud app exports under
 * BIND_ACTION. Callers get the instance, call init with a context and the service package, then
 * make calls from a background thread. Each call checks init, rejects the main thread, then runs
 * checkServiceLock, which binds when needed and blocks up to BIND_TIMEOUT for the connection.
 * After that it forwards the call to the IBackupRestore binder, logging RemoteException or a
 * missing binder. BackupConnection's callbacks set and clear mBinder under mLock and wake any
 * thread waiting in checkServiceLock.
 */
package com.heytap.cloud.sdk.backup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.heytap.cloud.sdk.base.CloudBaseUtils;
import com.heytap.cloud.sdk.base.CloudLogUtils;

import java.util.List;

/**
 * Client调用云备份服务的接口类
 */
public class BackupRestoreManager {

  private static final String TAG = "BackupRestoreManager";
  private static final String BIND_ACTION = "com.heytap.cloud.intent.action.backup";

  /**
   * volatile so the double-checked locking in getInstance never hands out a partly constructed
   * instance.
   */
  private static volatile BackupRestoreManager mInstance;
  /**
   * Written by BackupConnection's callbacks; each public call copies it into a local before use,
   * because a disconnect can null it at any time.
   */
  private IBackupRestore mBinder;
  private BackupConnection mConnection;
  private Context mApplicationContext;
  private boolean isInit;
  private String mBindPkgName;
  private final Object mLock = new Object();
  /**
   * Longest wait for onServiceConnected after a successful bind: 3 * 1000 = 3000 ms.
   */
  private static final long BIND_TIMEOUT = 3 * 1000L;

  /**
   * 中断正在进行的备份 恢复
   *
   * @param doApk Boolean 是否同时中断数据的安装
   */
  public void cancel(boolean doApk) {
    CloudLogUtils.d(TAG, "cancel");
    checkInit();
    checkMainThread();
    checkServiceLock();
    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        binder.cancel(doApk);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "cancel: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "cancel: binder is null");
    }
  }

  /**
   * 查询云服务的绑定服务是否存在
   *
   * @param context Context
   */
  public boolean checkServiceExist(Context context, String serviceApkPkg) {
    // Does not need init. Returns false for a null context or PackageManager. It returns true when
    // at least one service in serviceApkPkg answers BIND_ACTION.
    if (context == null) {
      return false;
    }
    PackageManager packageManager = context.getApplicationContext().getPackageManager();
    if (packageManager == null) {
      return false;
    }
    Intent intent = new Intent(BIND_ACTION);
    intent.setPackage(serviceApkPkg);
    List<ResolveInfo> list =
        packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
    boolean isExist = list != null && list.size() > 0;
    CloudLogUtils.d(TAG, "checkServiceExist result: " + isExist);
    return isExist;
  }

  /**
   * 获取当前的配置信息
   *
   * @param key     配置项
   * @param extBundle 扩展参数
   * @return Bundle 配置信息，失败时为null
   */
  public Bundle getConfig(String key, Bundle extBundle) {
    CloudLogUtils.d(TAG, "getConfig");
    checkInit();
    checkMainThread();
    checkServiceLock();
    // Stays null when the binder is missing or the remote call throws, so callers must handle
    // null.
    Bundle config = null;
    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        config = binder.getConfig(key, extBundle);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "getConfig: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "getConfig: binder is null");
    }

    return config;
  }

  private class BackupConnection implements ServiceConnection {

    private static final String TAG = "BackupConnection";

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      CloudLogUtils.d(TAG, "onServiceConnected: ");
      // notifyAll runs in finally so a thread waiting in checkServiceLock is woken even if
      // asInterface throws.
      synchronized (mLock) {
        try {
          mBinder = IBackupRestore.Stub.asInterface(iBinder);
        } finally {
          mLock.notifyAll();
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      CloudLogUtils.d(TAG, "onServiceDisconnected: ");
      synchronized (mLock) {
        try {
          // Clearing the binder makes the next public call bind again through checkServiceLock.
          mBinder = null;
        } finally {
          mLock.notifyAll();
        }
      }
    }
  }

  private BackupRestoreManager() {
    isInit = false;
  }

  private void checkInit() {
    // Both must hold; they are set together only by a successful init.
    if (mApplicationContext == null || !isInit) {
      throw new RuntimeException("you must call init before");
    }
  }

  private void checkMainThread() {
    // ServiceConnection callbacks arrive on the main thread by default. A main-thread caller
    // waiting in checkServiceLock would block the very thread that delivers onServiceConnected.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw new RuntimeException("can't call on main thread");
    }
  }

  private void checkServiceLock() {
    // Unsynchronized fast path: binding happens only when there is no connection object or no
    // binder, and an existing connection object is reused.
    if (mConnection == null || mBinder == null) {
      synchronized (mLock) {
        CloudLogUtils.d(TAG, "bindServiceBlock: start bind");
        if (mConnection == null) {
          mConnection = new BackupConnection();
        }
        Intent intent = new Intent();
        intent.setAction(BIND_ACTION);
        String pkg = mBindPkgName;
        // With no package set, it returns without binding, and the caller then finds mBinder null
        // and logs it.
        if (TextUtils.isEmpty(pkg)) {
          CloudLogUtils.e(TAG, "CloudService apk not installed.");
          return;
        }
        intent.setPackage(pkg);
        Intent explicitIntent =
            CloudBaseUtils.createExplicitFromImplicitPdIntent(mApplicationContext, intent);
        boolean bindResult = false;
        try {
          bindResult =
              mApplicationContext.bindService(explicitIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
          CloudLogUtils.e(TAG, "bindServiceBlock: error " + e.getMessage());
        }
        CloudLogUtils.d(TAG, "bindServiceBlock: bind result = " + bindResult);

        // It waits only after a successful bind with no binder yet. wait releases mLock, so
        // onServiceConnected can take the lock and set the binder. If no callback comes within
        // 3000 ms, it returns with mBinder still null.
        if (bindResult && mBinder == null) {
          CloudLogUtils.d(TAG, "checkServiceLock: start wait binder");
          try {
            mLock.wait(BIND_TIMEOUT);
          } catch (InterruptedException e) {
            CloudLogUtils.e(TAG, "bindServiceBlock: wait interrupted ");
            // Restores the interrupt flag, which the catch cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
          }
          CloudLogUtils.d(TAG, "bindServiceBlock: wait exit");
        } else {
          CloudLogUtils.e(TAG, "checkServiceLock: bindResult: " + bindResult + " binder: " + mBinder);
        }
      }
    }
  }

  /**
   * Manager单例
   *
   * @return Manager实例
   */
  public static BackupRestoreManager getInstance() {
    // Double-checked locking: the lock is taken only while no instance exists, and the second
    // check stops two threads from both creating one.
    if (mInstance == null) {
      synchronized (BackupRestoreManager.class) {
        if (mInstance == null) {
          mInstance = new BackupRestoreManager();
        }
      }
    }
    return mInstance;
  }

  /**
   * 初始化
   *
   * @param context            Context
   * @param bindServicePakages 绑定云服务的pkageName
   */
  public void init(
      Context context,
      String bindServicePakages) {
    // Throws on a null context or an empty package name. Calling it again replaces the package
    // used by later binds.
    if (context == null || TextUtils.isEmpty(bindServicePakages)) {
      throw new RuntimeException("init in params invalid");
    }
    // The application context is kept because the singleton outlives any Activity passed in.
    mApplicationContext = context.getApplicationContext();
    mBindPkgName = bindServicePakages;
    isInit = true;
  }

  /**
   * 结束备份或恢复流程，
   *
   * @param success 按实际结果上传
   */
  public void onProcessEnd(boolean success) {
    CloudLogUtils.d(TAG, "onProcessEnd");
    checkInit();
    checkMainThread();
    checkServiceLock();

    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        binder.onProcessEnd(success);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "onProcessEnd: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "onProcessEnd: binder is null");
    }
  }

  /**
   * 通知数据备份，恢复开始
   *
   * @param isRestore 是否是恢复
   * @param params    扩展字段
   */
  public void onProcessStart(boolean isRestore, Bundle params) {
    CloudLogUtils.d(TAG, "onProcessStart");
    checkInit();
    checkMainThread();
    checkServiceLock();

    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        binder.onProcessStart(isRestore, params);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "onProcessStart: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "onProcessStart: binder is null");
    }
  }

  /**
   * 通知上传结果, 采用同步的方式通知结果
   *
   * @param result 上传结果
   * @return boolean 返回是否成功
   */
  public boolean onUploadResult(Bundle result) {
    checkInit();
    checkMainThread();
    checkServiceLock();

    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        // Returns the service's own answer; a RemoteException or a missing binder falls through to
        // false.
        return binder.onUploadResult(result);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "onUploadResult: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "onUploadResult: binder is null");
    }
    return false;
  }

  /**
   * 注册备份恢复进度监听器
   *
   * @param callback 监听器
   */
  public void register(IBackupRestoreCallback callback) {
    CloudLogUtils.d(TAG, "register");

    checkInit();
    checkMainThread();
    checkServiceLock();

    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        binder.register(callback);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "register: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "register: binder is null");
    }
  }

  /**
   * 取消注册备份恢复进度监听器
   *
   * @param callback 监听器
   */
  public void unRegister(IBackupRestoreCallback callback) {
    CloudLogUtils.d(TAG, "unRegister");
    checkInit();
    checkMainThread();
    checkServiceLock();
    IBackupRestore binder = mBinder;
    if (binder != null) {
      try {
        binder.unregister(callback);
      } catch (RemoteException e) {
        CloudLogUtils.e(TAG, "unRegister: call error: " + e.getMessage());
      }
    } else {
      CloudLogUtils.e(TAG, "unRegister: binder is null");
    }
  }
}
