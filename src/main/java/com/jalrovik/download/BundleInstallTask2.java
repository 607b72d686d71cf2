/*
 * Installs a set of APK files as one package through the platform PackageInstaller. The
 * constructor reads the device default install location by reflection into installMode, starts a
 * background "install package" thread for workHandler, and registers the commit receiver.
 * installBundles checks each path against its expected size, registers a status callback, writes
 * every file into the session named by sessionId through writeSession2, and then commits with a
 * broadcast PendingIntent aimed at this app. Failures that happen before the commit are sent to
 * resultHandler as negative message codes through sendResult.
 */
package com.jalrovik.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.common.PendingIntentFlags;
import com.jalrovik.upgrade2.InstallHandler;
import com.jalrovik.helper.ColumnIndexHelper;
import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallEventReceiver;
import com.heytap.upgrade.install.PackageInstallHelper;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedList;

public final class BundleInstallTask2 {
  public final String taskName;
  public final Handler resultHandler;
  public final String installAction;
  public final int installMode;
  public final Handler workHandler;
  /**
   * Starts as null, and both installBundles and writeSession2 open the session by this id, so it
   * must hold the id of a created session before installBundles runs.
   */
  public Integer sessionId = null;
  public boolean finished;

  public BundleInstallTask2(String taskName, InstallHandler resultHandler, UpgradeInfo upgradeInfo) {
    finished = false;
    this.taskName = taskName;
    this.resultHandler = resultHandler;
    this.installAction = PackageInstallHelper.getCommitAction(AppInfoUtil2.appContext);
    int installMode = 0;
    try {
      // The setting's key name is read reflectively, and any Exception or NoSuchFieldError is
      // swallowed, which leaves installMode at 0.
      String s = (String) ColumnIndexHelper.getStaticField(
          ColumnIndexHelper.findClass("android.provider.Settings$Global"), "DEFAULT_INSTALL_LOCATION");
      installMode = Settings.Global.getInt(AppInfoUtil2.appContext.getApplicationContext().getContentResolver(), s, -100);
    } catch (Exception ignored) {
    } catch (NoSuchFieldError ignored) {
    }

    // -100 is the fallback passed to getInt. An absent setting therefore gives -100 and becomes 0,
    // while a stored 2 stays 2.
    this.installMode = installMode != -100 ? installMode : 0;

    HandlerThread handlerThread = new HandlerThread("install package");
    handlerThread.start();
    // Messages posted to workHandler run on the new thread's looper, not on the caller's thread.
    workHandler = new Handler(handlerThread.getLooper());

    // The receiver is registered so that broadcasts sent with installAction after a commit can be
    // routed back to registered callbacks.
    PackageInstallHelper.registerCommitReceiver(AppInfoUtil2.appContext);
  }

  /**
   * 安装处理
   *
   * @param pathList apk file的路径
   */
  public static void installBundles(BundleInstallTask2 task, LinkedList pathList,
      LinkedList installSizeList) throws EventResultDispatcher.OutOfIdsException {
    // Sizes are matched to paths by position. An empty list or unequal counts reports -7 before
    // any file is touched.
    if (pathList.isEmpty() || pathList.size() != installSizeList.size()) {
      task.sendResult(-7);
      return;
    }

    Iterator iterator = pathList.iterator();
    while (true) {
      if (!iterator.hasNext()) {
        break;
      }

      String o = (String) iterator.next();
      File file = new File(o);
      // The size is found through indexOf, so a repeated path uses the size of its first
      // occurrence. The first file that fails the check is deleted, -1 is reported, and no session
      // work starts.
      if (!ColumnIndexHelper.checkFile(file, (String) installSizeList.get(pathList.indexOf(o)))) {
        AppInfoUtil2.deleteFile(file);
        task.sendResult(-1);
        return;
      }
    }

    // The key derived from the first path names the callback and travels in the intent extra, so
    // the receiver can hand the result to this callback.
    String path = InstallEventReceiver.getSessionKey((String) pathList.get(0));
    int requestCode = InstallEventReceiver.obtainRequestId();
    InstallStatusCallback callback = new InstallStatusCallback(task, pathList, path);
    InstallEventReceiver.getDispatcher().registerCallback(path, callback);
    Intent intent = new Intent(task.installAction);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setPackage(AppInfoUtil2.appContext.getPackageName());
    intent.putExtra("EventResultDispatcher.EXTRA_PATH", path);

    // The request code from obtainRequestId keeps PendingIntents apart, because intents that
    // differ only in extras would otherwise resolve to the same PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(AppInfoUtil2.appContext, requestCode, intent, PendingIntentFlags.getFlags());
    try {
      PackageInstaller packageInstaller = AppInfoUtil2.appContext.getPackageManager().getPackageInstaller();
      PackageInstaller.Session session = packageInstaller.openSession(task.sessionId);
      try {
        iterator = pathList.iterator();
        while (iterator.hasNext()) {
          String string = (String) iterator.next();
          // Each file is written through writeSession2, which opens its own handle on the same
          // session id.
          task.writeSession2(string);
        }
        // The commit happens only after every file is written. Its outcome arrives later through
        // the broadcast to the callback.
        session.commit(pendingIntent.getIntentSender());
      } catch (Throwable failure) {
        try {
          session.close();
        } catch (Throwable suppressed) {
          failure.addSuppressed(suppressed);
        }
        throw failure;
      }
      session.close();
    } catch (IOException e) {
      Log.w("upgrade_BundleInstallTask", "IOException occur : " + e.getMessage());
      task.sendResult(-6);
    }
  }

  public final void sendResult(int what) {
    Message message = Message.obtain();
    message.what = what;
    resultHandler.sendMessage(message);
  }

  public final void writeSession2(String apkPath) throws IOException {
    File apkFile = new File(apkPath);
    // 获取apk名称
    String apkName = apkFile.getName();
    OutputStream output = null;
    FileInputStream firstInput = null;
    FileInputStream input = null;

    try {
      PackageInstaller.Session session =
          AppInfoUtil2.appContext.getPackageManager().getPackageInstaller().openSession(sessionId);
      try {
        // A null session is abandoned and reported as -4. The method then returns normally, so the
        // caller's loop goes on to the next path.
        if (session == null) {
          AppInfoUtil2.appContext.getPackageManager().getPackageInstaller()
              .abandonSession(sessionId);
          CloudRestoreHelper.logDebugMessage("writeSession(), session is null");
          sendResult(-4);
          return;
        }

        firstInput = new FileInputStream(apkFile);
        long length = apkFile.length();
        String path = apkFile.getAbsolutePath();
        CloudRestoreHelper.logDebugMessage(
            "apk " + path + " sessionId : " + sessionId + " normal install");

        input = new FileInputStream(apkPath);
        // The entry is named after the file, starting at offset 0 with the file's length declared
        // up front.
        output = session.openWrite(apkName, 0L, length);
        byte[] buffer = new byte[65536];
        int read;
        int totalSize = 0;
        while ((read = input.read(buffer)) != -1) {
          totalSize += read;
          output.write(buffer, 0, read);
        }

        CloudRestoreHelper.logDebugMessage("total size: " + totalSize);
        // fsync flushes the written bytes to storage before the session is closed and later
        // committed.
        session.fsync(output);
      } catch (Throwable failure) {
        if (session != null) {
          try {
            session.close();
          } catch (Throwable suppressed) {
            failure.addSuppressed(suppressed);
          }
        }
        throw failure;
      }
      session.close();
    } catch (FileNotFoundException notFound) {
      Log.w("upgrade_BundleInstallTask", "writeSession failed : " + notFound.getMessage());
      throw notFound;
    } catch (IOException ioException) {
      Log.w("upgrade_BundleInstallTask", "writeSession failed : " + ioException.getMessage());
      throw ioException;
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException closeError) {
          Log.w("upgrade_BundleInstallTask", "writeSession failed : " + closeError.getMessage());
        }
      }

      if (input != null) {
        try {
          input.close();
        } catch (IOException closeError) {
          Log.w("upgrade_BundleInstallTask", "writeSession failed : " + closeError.getMessage());
        }
      }

      if (firstInput != null) {
        try {
          firstInput.close();
        } catch (IOException closeError) {
          Log.w("upgrade_BundleInstallTask", "writeSession failed : " + closeError.getMessage());
        }
      }
    }
  }
}
