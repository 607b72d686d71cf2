/*
 * Installs an APK by one of three routes and reports the outcome to a PackageInstallObserver. Each
 * route first registers a callback with the dispatcher from InstallEventReceiver under a key, and
 * registers an InstallEventReceiver for the matching action before handing the install off. The
 * silent route passes a FileProvider URI to PackageManagerNative. installViaPackageSession copies
 * the file into a PackageInstaller session itself and commits it, while
 * installWithPackageInstaller passes the file to PackageInstallerNative. Both session routes put
 * the request id and key into a commit intent built from getCommitAction and wrap that intent in a
 * broadcast PendingIntent.
 */
package com.heytap.upgrade.install;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalrovik.helper.ColumnIndexHelper;
import com.jalrovik.install.PackageInstallObserver;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.common.PendingIntentFlags;
import com.oplus.compat.content.pm.PackageInstallerNative;
import com.oplus.compat.content.pm.PackageManagerNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PackageInstallHelper {
    public static Boolean cachedSupport;
    public static final int[] scrambledTable = {112, 127, 117, 99, 126, 120, 117, 63, 97, 116, 99, 124, 120, 98, 98, 120, 126, 127, 63, 88, 95, 66, 69, 80, 93, 93, 78, 65, 80, 82, 90, 80, 86, 84, 66};

    /**
     * The same string serves as the commit intent's action and as the receiver's filter action, so
     * both sides stay matched.
     */
    public static String getCommitAction(Context context) {
        return FindPhoneCallbacks.appendPackageName(context, new StringBuilder(), ".upgrade.ACTION_INSTALL_COMMIT");
    }

    public static void installViaSilentInstaller(Context context, String packageName, File originPath, PackageInstallObserver observer) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            String selfPackage = context.getPackageName();
            // The authority is the package name plus .fileprovider and must match a declared
            // FileProvider, or getUriForFile throws and the catch reports -20000.
            Uri uri = FileProvider.getUriForFile(context, selfPackage + ".fileprovider", originPath);
            DownloadInstallCallback downloadInstallCallback = new DownloadInstallCallback(observer, originPath);
            // This route keys the callback by packageName, whereas the session routes key it by a
            // path-derived string.
            InstallEventReceiver.getDispatcher().registerCallback(packageName, downloadInstallCallback);
            IntentFilter intentFilter = new IntentFilter("oneplus.intent.action.SILENT_INSTALL");
            // From API 33 a receiver for non-system broadcasts needs an export flag.
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(new InstallEventReceiver(), intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(new InstallEventReceiver(), intentFilter);
            }
            Log.e("AndroidTTest", "registerUseOPSilentInstallerReceiver\u88ab\u6267\u884c");
            PackageManagerNative.installPackage(context, uri);
        } catch (Throwable ignored) {
            // Failures of the silent installer are reported to the observer with -20000.
            observer.packageInstalled(packageName, -20000);
        }
    }

    /**
     * The callback key comes from getSessionKey on the absolute path and travels in the commit
     * intent as EXTRA_PATH, so the result broadcast can be matched to this callback.
     */
    @TargetApi(28)
    public static void installViaPackageSession(Context context, File file, PackageInstallObserver observer, int installFlags) throws EventResultDispatcher.OutOfIdsException {
        // An OutOfIdsException here propagates before any callback or session exists.
        int requestId = InstallEventReceiver.obtainRequestId();
        String key = InstallEventReceiver.getSessionKey(file.getAbsolutePath());
        UpgradeInstallCallback callback = new UpgradeInstallCallback(observer, file);
        InstallEventReceiver.getDispatcher().registerCallback(key, callback);
        // Mode 1 is MODE_FULL_INSTALL, and the size lets the installer check for space before
        // writing.
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
        sessionParams.setSize(file.length());
        // Bit 0x10 asks for internal storage, bit 0x8 for external storage.
        if ((installFlags & 16) != 0) {
            ColumnIndexHelper.invokeMethod(sessionParams, "setInstallFlagsInternal");
        } else if ((installFlags & 8) != 0) {
            ColumnIndexHelper.invokeMethod(sessionParams, "setInstallFlagsExternal");
        }
        PackageInstaller.Session session = null;
        InputStream fileInputStream = null;
        OutputStream outputStream = null;
        try {
            int createSession = context.getPackageManager().getPackageInstaller().createSession(sessionParams);
            session = context.getPackageManager().getPackageInstaller().openSession(createSession);
            Log.w("upgrade_install", "apk " + file.getAbsolutePath() + " sessionId : " + createSession);
            // A null session is abandoned by its id and reported as -20000 with an empty package
            // name; the return still passes through finally, where both streams are still null.
            if (session == null) {
                context.getPackageManager().getPackageInstaller().abandonSession(createSession);
                observer.packageInstalled("", -20000);
                return;
            }
            fileInputStream = new FileInputStream(file);
            // The stream is named PackageInstaller and declares the whole file length from offset
            // 0.
            outputStream = session.openWrite("PackageInstaller", 0L, file.length());
            // Copies in 16 KiB chunks until read returns -1; a 40000-byte file is usually written
            // as 16384, 16384 and 7232 bytes.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // fsync flushes the written bytes to storage before the session is committed.
            session.fsync(outputStream);
        } catch (Exception e) {
            Log.w("upgrade_install", "installViaPackageSession error : " + e);
            // On error the session is abandoned and closed, the observer gets -20000, and the
            // finally block still closes both streams.
            if (session != null) {
                session.abandon();
                session.close();
            }
            observer.packageInstalled("", -20000);
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.w("upgrade_install", "close output stream error : " + e);
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.w("upgrade_install", "close input stream error : " + e);
                }
            }
        }
        // Reached only after a successful copy; the receiver is registered before commit so a
        // listener exists when the result is broadcast.
        registerCommitReceiver(context);
        Intent intent = new Intent(getCommitAction(context));
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EventResultDispatcher.EXTRA_ID", requestId);
        intent.putExtra(InstallEventReceiver.EXTRA_PATH, key);
        // Using requestId as the request code keeps the PendingIntents of separate installs apart,
        // since intents that differ only in extras would otherwise be treated as the same.
        IntentSender intentSender = PendingIntent.getBroadcast(context, requestId, intent, PendingIntentFlags.getFlags()).getIntentSender();
        session.commit(intentSender);
        // Closing after commit releases only this handle; the committed install goes on in the
        // system.
        session.close();
    }

    /**
     * Receivers registered here accept broadcasts only from senders holding the permission built
     * from the context and .upgrade.permission.INSTALL_COMMIT, and the null handler runs them on
     * the main thread. Every call adds one more receiver instance.
     */
    public static void registerCommitReceiver(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        IntentFilter intentFilter = new IntentFilter(getCommitAction(context));
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new InstallEventReceiver(), intentFilter, FindPhoneCallbacks.appendPackageName(context, new StringBuilder(), ".upgrade.permission.INSTALL_COMMIT"), null, Context.RECEIVER_EXPORTED);
            return;
        }
        context.registerReceiver(new InstallEventReceiver(), intentFilter, FindPhoneCallbacks.appendPackageName(context, new StringBuilder(), ".upgrade.permission.INSTALL_COMMIT"), null);
    }

    /**
     * Unlike installViaPackageSession, originPath is used as given for both the callback key and
     * EXTRA_PATH. The file, session params and PendingIntent are passed to
     * PackageInstallerNative.install, and any exception goes to the caller instead of being
     * reported as -20000.
     */
    public static void installWithPackageInstaller(Context context, String originPath, File apkFile, PackageInstallObserver observer, int installFlags) throws Exception {
        int requestId = InstallEventReceiver.obtainRequestId();
        UpgradeInstallCallback upgradeInstallCallback = new UpgradeInstallCallback(observer, apkFile);
        InstallEventReceiver.getDispatcher().registerCallback(originPath, upgradeInstallCallback);
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
        sessionParams.setSize(apkFile.length());
        if ((installFlags & 16) != 0) {
            ColumnIndexHelper.invokeMethod(sessionParams, "setInstallFlagsInternal");
        } else if ((installFlags & 8) != 0) {
            ColumnIndexHelper.invokeMethod(sessionParams, "setInstallFlagsExternal");
        }
        Intent intent = new Intent(getCommitAction(context));
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EventResultDispatcher.EXTRA_ID", requestId);
        intent.putExtra(InstallEventReceiver.EXTRA_PATH, originPath);
        // The receiver is registered before the install call so the result broadcast has a
        // listener.
        registerCommitReceiver(context);
        PackageInstallerNative.install(sessionParams, apkFile, PendingIntent.getBroadcast(context, requestId, intent, PendingIntentFlags.getFlags()));
    }
}
