/*
 * Installs an APK file in one of three ways: a PackageInstaller session written from this process,
 * a PackageInstallerNative call, or a silent-install broadcast flow through PackageManagerNative.
 * Each way's asynchronous result is turned into a packageInstalled call on a legacy
 * IPackageInstallObserver. Every install method first adds an EventResultObserver to
 * InstallEventReceiver under an install key, then registers a receiver for the matching broadcast
 * action, and only then starts the install. The session and platform methods tag the callback
 * intent with a fresh request id, which is also used as the PendingIntent request code. The
 * boolean predicates decide which method fits the device and the caller, and the permission check
 * is cached once it has been computed.
 */
package com.heytap.upgrade.install;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.task.BundleInstallTask;
import com.heytap.upgrade.util.DeviceUtil;
import com.heytap.upgrade.util.ReflectHelp;
import com.heytap.upgrade.util.Util;
import com.heytap.upgrade.util.Utilities;
import com.oplus.compat.content.pm.PackageInstallerNative;
import com.oplus.compat.content.pm.PackageManagerNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InstallUtilPlatformP {
    public static final String TAG = "upgrade_install";

    /**
     * Result codes passed to the observer. Success is 1, and the session and platform methods
     * report every non-success status as -20000.
     */
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_VIA_SESSION_OTHER_EXCEPTION = -20000;

    /**
     * Null until the first check on API 23 or higher. Below API 23 it stays null, so the check
     * returns false each time.
     */
    private static Boolean hasInstallPackagePermission;

    /**
     * The action is prefixed with the host package name, so the intent filter and the commit
     * intent agree. Each host app therefore listens only for its own commit results.
     */
    public static String getBroadcastAction(Context context) {
        return context.getPackageName() + ".upgrade.ACTION_INSTALL_COMMIT";
    }

    @TargetApi(28)
    public static void installViaPackageSession(final Context context, final File file, final IPackageInstallObserver.Stub observer, final int flags) throws EventResultDispatcher.OutOfIdsException {
        // A per-call id used as the PendingIntent request code. Intents that differ only in extras
        // would otherwise share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite the
        // earlier request's id.
        final int requestId = InstallEventReceiver.getNewId();
        // The observer is keyed by a value derived from the file's absolute path and is added
        // before any session exists.
        final String installKey = InstallEventReceiver.getInstallKey(file.getAbsolutePath());
        final EventResultDispatcher.EventResultObserver resultObserver = new EventResultDispatcher.EventResultObserver() {
            @Override
            public void onResult(int status, int legacyStatus, String message, Intent statusIntent) {
                // Any status other than STATUS_SUCCESS is reported to the observer as -20000,
                // including STATUS_PENDING_USER_ACTION.
                if (status == PackageInstaller.STATUS_SUCCESS) {
                    try {
                        observer.packageInstalled("", INSTALL_SUCCEEDED);
                    } catch (RemoteException re) {
                    }
                } else {
                    LogHelper.w(TAG, "install failed for apk " + file.getAbsolutePath()
                            + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                    try {
                        observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                    } catch (RemoteException re) {
                    }
                }
            }
        };
        InstallEventReceiver.addObserver(context, installKey, resultObserver);
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // Declaring the exact byte count up front lets the installer check and reserve space
        // before data is written.
        params.setSize(file.length());
        // apply the internal/external install location requested by the caller
        if ((flags & 0x10) != 0) {
            // Bit 0x10 is tested first, so flags of 0x18 select internal and bit 8 is ignored.
            sessionParamssetInstallFlagsInternal(params);
        } else if ((flags & 8) != 0) {
            sessionParamssetInstallFlagsExternal(params);
        }
        PackageInstaller.Session session = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            int sessionId = context.getPackageManager().getPackageInstaller().createSession(params);
            session = context.getPackageManager().getPackageInstaller().openSession(sessionId);
            Log.w(TAG, "apk " + file.getAbsolutePath() + " sessionId : " + sessionId);
            // If no session is returned, the created id is abandoned and failure is reported
            // without committing.
            if (session == null) {
                context.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                return;

            }
            in = new FileInputStream(file);
            // Opens a single entry named "PackageInstaller" at offset 0, with the file length as
            // its declared size.
            out = session.openWrite("PackageInstaller", 0, file.length());
            byte[] buffer = new byte[16 * 1024];
            int len;
            // Copies the APK in 16 KiB chunks until read returns -1.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Makes sure the written bytes are persisted before commit reads them.
            session.fsync(out);
        } catch (Exception e) {
            // Any failure while creating, opening or copying abandons and closes the session,
            // reports -20000 and returns before commit. The finally block still closes both
            // streams.
            Log.w(TAG, "installViaPackageSession error : " + e);
            if (session != null) {
                session.abandon();
                session.close();
            }
            try {
                observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
            } catch (RemoteException re) {
            }
            return;
        } finally {
            // Close errors are only logged, because the copy result has already been decided at
            // this point.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "close output stream error : " + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.w(TAG, "close input stream error : " + e);
                }
            }
        }
        // A new receiver is registered on each call, and before commit, so the result broadcast is
        // not missed.
        registerUseSessionInstallReceiver(context);
        Intent intent = new Intent(getBroadcastAction(context));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        // The receiver reads this extra to route the result to the right request.
        intent.putExtra("EventResultDispatcher.EXTRA_ID", requestId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, Utilities.transformFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // Commit returns immediately. The outcome arrives later as a broadcast to the pending
        // intent, and closing the session afterwards does not cancel the commit.
        session.commit(pendingIntent.getIntentSender());
        session.close();
    }

    @RequiresApi(api = 21)
    public static void installViaAppPlatform(final Context context, final String installKey, final File file, final IPackageInstallObserver.Stub observer, final int flags) throws Exception {
        // Unlike the session method, the install key is supplied by the caller instead of being
        // derived from the file path.
        final int requestId = InstallEventReceiver.getNewId();
        final EventResultDispatcher.EventResultObserver installObserver = new EventResultDispatcher.EventResultObserver() {
            @Override
            public void onResult(int status, int legacyStatus, String message, Intent intent) {
                if (status == PackageInstaller.STATUS_SUCCESS) {
                    try {
                        observer.packageInstalled("", INSTALL_SUCCEEDED);
                    } catch (RemoteException re) {
                    }
                } else {
                    LogHelper.w(TAG, "install failed for apk " + file.getAbsolutePath()
                            + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                    try {
                        observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
                    } catch (RemoteException re) {
                    }
                }
            }
        };
        InstallEventReceiver.addObserver(context, installKey, installObserver);

        // With a null file, the observer stays registered but no install request is made.
        if (file != null) {
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setSize(file.length());
            // apply the internal/external install location requested by the caller
            if ((flags & 0x10) != 0) {
                sessionParamssetInstallFlagsInternal(params);
            } else if ((flags & 8) != 0) {
                sessionParamssetInstallFlagsExternal(params);
            }
            // APP_PLATFORM install
            Intent intent = new Intent(getBroadcastAction(context));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            intent.putExtra("EventResultDispatcher.EXTRA_ID", requestId);
            registerUseAppPlatformReceiver(context);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, Utilities.transformFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            // The install itself is handed to PackageInstallerNative together with the session
            // params and the pending intent that carries the result.
            PackageInstallerNative.install(params, file, pendingIntent);
        }
    }

    /**
     * Synchronized so that concurrent first calls compute and publish the cached Boolean
     * consistently.
     */
    public static synchronized boolean checkInstallPackagePermission(Context context) {
        if (hasInstallPackagePermission == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasInstallPackagePermission = Boolean.valueOf(context.checkSelfPermission(Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED);
        }
        return hasInstallPackagePermission != null && hasInstallPackagePermission.booleanValue();
    }

    public static boolean useSessionInstall(Context context) {
        // Session install is chosen only on API 28 or higher, and only when INSTALL_PACKAGES has
        // been granted to this app.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && checkInstallPackagePermission(context);
    }

    public static boolean useAppPlatform() {
        // Requires API 30 or higher, plus either of the two brand checks or
        // Util.getBrandOSVersion() of at least 21.
        return Build.VERSION.SDK_INT > 29 && (
                DeviceUtil.isBrandO()
                        || DeviceUtil.isBrandR()
                        || Util.getBrandOSVersion() >= 21);
    }

    public static void registerUseAppPlatformReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(getBroadcastAction(context));
        // The broadcast permission means only senders holding it can deliver to this receiver. The
        // null handler runs onReceive on the main thread.
        context.registerReceiver(new InstallEventReceiver(), intentFilter, BundleInstallTask.getDefaultInstallCommitPermission(context), null);
    }

    public static void registerUseSessionInstallReceiver(Context context) {
        // On API levels below 21 nothing is registered, so no commit result would be received.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IntentFilter intentFilter = new IntentFilter(getBroadcastAction(context));
            context.registerReceiver(new InstallEventReceiver(), intentFilter, BundleInstallTask.getDefaultInstallCommitPermission(context), null);
        }
    }

    /**
     * This filter listens for a fixed, package-independent action.
     */
    public static void registerUseOPSilentInstallerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("oneplus.intent.action.SILENT_INSTALL");
        // Unlike the other two registrations, no broadcast permission is passed here.
        context.registerReceiver(new InstallEventReceiver(), intentFilter);
    }

    public static boolean useOPSilentInstaller(Context context) {
        // All four conditions must hold: API 30 or higher, brand P, the installer app present, and
        // the calling package being com.nearme.gamecenter.
        return Build.VERSION.SDK_INT > 29 && DeviceUtil.isBrandP(context) && Utilities.appExistByPkgName(context, "com.oneplus.gameinstaller") && context.getPackageName().equals("com.nearme.gamecenter");
    }

    public static void installViaOPSilentInstaller(final Context context, final String installKey, final File apkFile, final IPackageInstallObserver.Stub observer) {
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            InstallEventReceiver.addObserver(context, installKey, new EventResultDispatcher.EventResultObserver() {
                @Override
                public void onResult(int status, int legacyStatus, String message, Intent intent) {
                    // Status 0 reports success, status 6 is reported as -4, and any other status
                    // forwards legacyStatus unchanged.
                    if (status == 0) {
                        LogHelper.w("download_install", "install success for apk " + apkFile.getAbsolutePath()
                                + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                        try {
                            observer.packageInstalled("", INSTALL_SUCCEEDED);
                        } catch (RemoteException re) {
                        }
                    } else if (status == 6) {
                        LogHelper.w("download_install", "install failed for apk " + apkFile.getAbsolutePath()
                                + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                        try {
                            observer.packageInstalled("", -4);
                        } catch (RemoteException re) {
                        }
                    }else {
                        LogHelper.w("download_install", "install failed for apk " + apkFile.getAbsolutePath()
                                + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
                        try {
                            observer.packageInstalled("", legacyStatus);
                        } catch (RemoteException re) {
                        }
                    }
                }
            });
            registerUseOPSilentInstallerReceiver(context);
            // The URI goes to PackageManagerNative.installPackage, and the result comes back
            // through the receiver registered just above.
            PackageManagerNative.installPackage(context, uri);
        } catch (Throwable throwable) {
            try {
                observer.packageInstalled("", INSTALL_VIA_SESSION_OTHER_EXCEPTION);
            } catch (RemoteException re) {
            }
        }
    }

    private static void sessionParamssetInstallFlagsExternal(PackageInstaller.SessionParams params) {
        // Calls SessionParams's no-argument setInstallFlagsExternal method by reflection; it is
        // applied when bit 8 is set and bit 0x10 is not.
        ReflectHelp.invoke(params, "setInstallFlagsExternal", null, null);
    }

    private static void sessionParamssetInstallFlagsInternal(PackageInstaller.SessionParams params) {
        // Calls the no-argument setInstallFlagsInternal method by reflection; it is applied
        // whenever bit 0x10 is set.
        ReflectHelp.invoke(params, "setInstallFlagsInternal", null, null);
    }
}
