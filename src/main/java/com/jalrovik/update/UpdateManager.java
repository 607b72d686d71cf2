/*
 * Decides whether to offer an app update and shows the update dialog for it. QueryTask reads the
 * package's row from the update content provider on a worker thread through queryPkgInfo. Back on
 * the main thread it passes the row to checkAndShow, which limits how often the dialog appears
 * using a per-package counter in the default SharedPreferences, then calls showDialog. showDialog
 * fills an AlertInfo from the row, picks buttons and prompt from the patch state, download state
 * and current network, styles the window for non-Activity contexts and shows it. Callers set
 * pkgName, and optionally title, dimAmount, windowFlags, maxLaunchCount and resultListener, before
 * running QueryTask.
 */
package com.jalrovik.update;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.common.StringUtils2;
import com.jalrovik.config.UpdateConfig;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.util2.CommonUtils;
import com.heytap.usercenter.R;

import java.io.File;
import java.lang.reflect.Method;

public final class UpdateManager {

    /**
     * Column order matters because queryPkgInfo reads by index: index 1 is pkg_name, 3 is
     * new_version_code and 17 is status_updating, so reordering or inserting a column shifts every
     * read.
     */
    public static final String[] PROJECTION = { "_id", "pkg_name", "type", "new_version_code", "new_version_name", "description", "can_use_old", "md5_patch", "md5_all", "url", "size", "all_size", "file_name", "old_file_dir", "download_finished", "patch_finished", "install_finished", "status_updating" };

    public final Context context;
    public final UpdateConfig helper;
    /**
     * Zero means checkAndShow takes the threshold from the persist.sys.sau.launchcheck system
     * property, with 2 as the default; a nonzero value is used as is and also turns launch
     * counting on even when canUseOld is 0.
     */
    public int maxLaunchCount;

    /**
     * Applied only when the dialog is shown from a non-Activity context; null leaves the window's
     * own dim amount unchanged, and likewise for windowFlags.
     */
    public Float dimAmount;
    public Integer windowFlags;
    /**
     * Title override for the dialog; null keeps the title the dialog was created with.
     */
    public String title;
    /**
     * Package looked up by QueryTask; it must be set before the task runs, since a null value
     * makes queryPkgInfo return null.
     */
    public String pkgName;
    /**
     * Written from the worker thread by QueryTask with the latest query result, null included.
     */
    public UpdatePackageInfo queriedInfo;
    /**
     * Optional; when null, QueryTask reports nothing.
     */
    public CommonUtils resultListener;

    public UpdateManager(Context context, UpdateConfig helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * Returns only the first matching row, and null when context or pkg is null, no row matches,
     * or the row has status_updating equal to 1.
     */
    public static UpdatePackageInfo queryPkgInfo(UpdateManager updateManager, Context context, String pkg) {
        UpdatePackageInfo info = null;
        if (context != null && pkg != null) {
            Uri uri = UpdateContract.UpdateInfo.contentUri;
            String where = FindPhoneCallbacks.concatThree("pkg_name=\'", pkg, "'");
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, where, (String[])null, (String)null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    UpdatePackageInfo pkgInfo = new UpdatePackageInfo();
                    pkgInfo.packageName = cursor.getString(1);
                    // The type, md5, url, all_size, old_file_dir and install_finished columns are
                    // read and dropped, so they never reach UpdatePackageInfo.
                    cursor.getInt(2);
                    pkgInfo.newVersionCode = cursor.getInt(3);
                    pkgInfo.newVersionName = cursor.getString(4);
                    pkgInfo.description = cursor.getString(5);
                    pkgInfo.canUseOld = cursor.getInt(6);
                    cursor.getString(7);
                    cursor.getString(8);
                    cursor.getString(9);
                    pkgInfo.patchSize = cursor.getInt(10);
                    cursor.getInt(11);
                    pkgInfo.fileName = cursor.getString(12);
                    cursor.getString(13);
                    pkgInfo.downloadFinished = cursor.getInt(14);
                    pkgInfo.patchFinished = cursor.getInt(15);
                    cursor.getInt(16);
                    pkgInfo.statusUpdating = cursor.getInt(17);
                    info = pkgInfo;
                }
            } finally {
                // Closing in finally releases the cursor even when a getter throws partway through
                // the row.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // skip the package while an update is in progress
            if (info != null && info.statusUpdating == 1) {
                info = null;
            }
        }
        return info;
    }

    public final class QueryTask extends AsyncTask<String, Void, UpdatePackageInfo> {

        @Override
        public final UpdatePackageInfo doInBackground(String... s) {
            UpdatePackageInfo pkgInfo;
            try {
                pkgInfo = queryPkgInfo(UpdateManager.this, context, pkgName);
            } catch (Exception e) {
                Log.i("SauJar", "the errorInfo is " + e.getMessage());
                pkgInfo = null;
            }
            queriedInfo = pkgInfo;
            return pkgInfo;
        }

        @Override
        public final void onPostExecute(UpdatePackageInfo updatePackageInfo) {
            // hasUpgraded stays false when checkAndShow throws, so the listener is still called
            // with a result.
            boolean hasUpgraded = false;
            if (updatePackageInfo != null) {
                try {
                    hasUpgraded = checkAndShow(UpdateManager.this, context, updatePackageInfo);
                } catch (Exception e) {
                    Log.i("SauJar", "the errorInfo is " + e.getMessage());
                }

                if (null != resultListener) {
                    // Reports status 1 with the new version code and whether the dialog was shown;
                    // the null branch reports status 0 with version -1.
                    resultListener.logUpgradeStatus(1, updatePackageInfo.newVersionCode, hasUpgraded);
                }

            } else {
                Log.i("SauJar", "pkgInfo = null");
                if (null != resultListener) {
                    resultListener.logUpgradeStatus(0, -1, hasUpgraded);
                }
            }
        }
    }

    /**
     * Returns true only when showDialog returns 1; counted launches that stay below the threshold
     * return false without showing anything.
     */
    public static boolean checkAndShow(UpdateManager manager, Context context, UpdatePackageInfo info) {
        boolean result = false;
        if (info != null) {
            int canUse = info.canUseOld;
            // When maxLaunchCount and canUseOld are both 0, counting is skipped and showDialog is
            // tried on every call; otherwise launches are counted per package.
            if (manager.maxLaunchCount != 0 || canUse != 0) {
                String pkgKey = info.packageName;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                // The counter key is the package name, and a missing entry reads as 1.
                Integer launchCount = sp.getInt(pkgKey, 1);
                int maxLaunchCount1 = manager.maxLaunchCount;
                if (maxLaunchCount1 == 0) {
                    try {
                        Class clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
                        Method mInt = clazz.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                        // Reads the integer system property by reflection with 2 as the fallback;
                        // IllegalArgumentException is rethrown, and any other failure also yields
                        // 2.
                        maxLaunchCount1 = (Integer)mInt.invoke(clazz, new Object[]{new String("persist.sys.sau.launchcheck"), new Integer(2)});
                    } catch (IllegalArgumentException e) {
                        throw e;
                    } catch (Exception ex) {
                        maxLaunchCount1 = 2;
                    }

                    // Non-positive property values are replaced by 2, so a threshold taken from
                    // the property is always at least 1.
                    if (maxLaunchCount1 <= 0) {
                        maxLaunchCount1 = 2;
                    }
                }

                SharedPreferences.Editor editor = sp.edit();
                // With threshold 2 and no stored value, call 1 reads 1, stores 2 and returns
                // false; call 2 reads 2, resets to 1 and shows the dialog, so the dialog is
                // offered every second call. A stored 0 takes the else branch and becomes 1. The
                // reset happens before showDialog, so a failed show still restarts the count.
                if (launchCount != 0 && launchCount >= maxLaunchCount1) {
                    editor.putInt(pkgKey, 1);
                    editor.commit();
                    if (manager.showDialog(context, info) != 1) {
                        return result;
                    }
                } else {
                    editor.putInt(pkgKey, launchCount + 1);
                    editor.commit();
                    return result;
                }
            } else if (manager.showDialog(context, info) != 1) {
                return result;
            }

            result = true;
        }

        return result;
    }

    /**
     * Returns 1 when the dialog was shown. Returns 0 when there is no network and no finished
     * patch, or when the context is neither a non-finishing Activity nor a Service.
     */
    public final int showDialog(Context context, UpdatePackageInfo info) {
        int result = 0;
        AlertInfo alert = new AlertInfo();
        alert.pkgName = null;
        alert.fileName = null;
        alert.newVersionName = null;
        alert.description = null;
        alert.patchSize = 0;
        alert.canUseOld = true;
        alert.patchFinished = false;
        alert.downloadFinished = false;
        alert.fileMissing = false;
        alert.context = null;
        AlertInfoHolder holder = new AlertInfoHolder(alert);
        // The dialog and its extra info come from the manager's own context, while alert.context
        // is the caller's context; that one drives the connectivity lookup, the window styling and
        // the decision to show.
        alert.dialog = helper.createDialog(this.context);
        alert.extraInfo = helper.getExtraInfo(this.context);
        alert.context = context;

        // Copies the optional styling fields into locals once; they are applied further down.
        String title = this.title;
        Float dimAmount = this.dimAmount;
        Integer windowFlags = this.windowFlags;
        alert.pkgName = info.packageName;
        alert.newVersionName = info.newVersionName;
        alert.description = info.description;
        alert.patchSize = info.patchSize;
        alert.canUseOld = info.canUseOld == 1;
        alert.patchFinished = info.patchFinished == 1;
        alert.downloadFinished = info.downloadFinished == 1;
        alert.fileName = info.fileName;
        // patch marked as finished but its file is gone
        if (alert.fileName != null && alert.patchFinished && !new File(alert.fileName).exists()){
            Log.d("SauJar", AccountLogHelper.newStringBuilder("file not exist, set patchFinished to false.   lost file: ").append(alert.fileName).toString());
            alert.patchFinished = false;
            // Clearing patchFinished switches the buttons below to the not-downloaded states, and
            // offline it also stops the dialog from being offered.
            alert.fileMissing = true;
        }

        FindPhoneCallbacks.logIntBuilder(AccountLogHelper.newStringBuilder("AlertService receive info: ").append(alert.pkgName).append(", newVerName=").append(alert.newVersionName).append(", patchFinished=").append(alert.patchFinished).append(", canUseOld=").append(alert.canUseOld).append(", fileName=").append(alert.fileName).append(", patchSize="), alert.patchSize, "SauJar");

        // 0: no network, 1: mobile, 2: wifi
        ConnectivityManager connectivityManager = (ConnectivityManager)alert.context.getSystemService("connectivity");
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        // Wi-Fi wins over mobile: connected or connecting Wi-Fi gives 2 even when mobile is also
        // up, mobile alone gives 1, and no available active network leaves 0.
        int networkType = 0;
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            if (connectivityManager.getNetworkInfo(1) != null) {
                wifiState = connectivityManager.getNetworkInfo(1).getState();
            }

            if (connectivityManager.getNetworkInfo(0) != null) {
                mobileState = connectivityManager.getNetworkInfo(0).getState();
            }

            if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
                if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                    networkType = 1;
                }
            } else {
                networkType = 2;
            }
        }

        // Without any network the dialog is offered only when a finished patch file is already
        // present.
        if (networkType != 0 || alert.patchFinished) {
            boolean downloadByWifi = networkType == 2;

            // The holder wrapping this AlertInfo is stored in the static CallbackHolder.callback
            // before the listeners are attached.
            CallbackHolder.callback = holder;
            UpdateDialog dialog = alert.dialog;
            // canUseOld false selects the compulsive button states 7 or 9, and patchFinished
            // selects 6 or 7 over 8 or 9.
            boolean compulsiveUpgrade = !alert.canUseOld;
            boolean downloadFinished = alert.patchFinished;
            if (dialog != null) {
                if (downloadFinished) {
                    dialog.setOnCancelListener(new CancelDismissListener());
                    if (compulsiveUpgrade) {
                        // compulsive upgrade buttons
                        dialog.setButtonsByState(7);
                        dialog.setOnButtonClickListener(new StringUtils2(14));
                    } else {
                        // optional upgrade buttons
                        dialog.setButtonsByState(6);
                        dialog.setOnButtonClickListener(new CallbackHelper(15));
                    }
                } else {
                    // not downloaded yet
                    dialog.setOnCancelListener(new CancelDismissListener());

                    if (compulsiveUpgrade) {
                        dialog.setButtonsByState(9);
                        dialog.setOnButtonClickListener(new AuthBridge());
                    } else {
                        dialog.setButtonsByState(8);
                        dialog.setOnButtonClickListener(new FindPhoneCallbacks(24));
                    }
                }
            }

            dialog = alert.dialog;
            String newVersionName = alert.newVersionName;
            double total = alert.patchSize;
            String[] units = new String[]{"B", "KB", "MB", "GB"};

            int i = 0;
            // Divides by 1024 per unit: a patchSize of 1572864 becomes 1536 and then 1.5 with i=2,
            // giving "1.5MB", while 0 gives "0.0B". Because patchSize is an int, i never exceeds
            // 3, the last index of units.
            while (total >= 1024) {
                total /= 1024;
                i++;
            }

            // one decimal place
            String size = Math.round(total * 10) / 10.0F + units[i];
            String description = alert.description;
            boolean downloadFinished1 = alert.downloadFinished;
            if (dialog != null) {
                dialog.versionText = dialog.context.getString(R.string.sau_dialog_vername) + newVersionName;
                dialog.sizeText = dialog.context.getString(R.string.sau_dialog_size) + size;
                dialog.setDescription(description);
                // The prompt follows downloadFinished, not patchFinished: type 2 when downloaded,
                // type 1 when not downloaded and off Wi-Fi, and no prompt type when on Wi-Fi with
                // nothing downloaded.
                if (downloadFinished1) {
                    dialog.setPromptByType(2);
                } else if (!downloadByWifi) {
                    dialog.setPromptByType(1);
                }
            }

            // outside an activity the dialog needs an overlay window type

            androidx.appcompat.app.AlertDialog dialog1 = alert.dialog.dialog;
            if (dialog1 != null) {
                if (title != null) {
                    dialog1.setTitle(title);
                }

                if (!(alert.context instanceof Activity)) {
                    Window window = dialog1.getWindow();
                    if (window != null) {
                        if (dimAmount != null) {
                            // The attributes are written back with setAttributes so that the
                            // changed dim amount reaches the window.
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            attributes.dimAmount = dimAmount;
                            window.setAttributes(attributes);
                        }

                        if (windowFlags != null) {
                            int _windowFlags = windowFlags;
                            window.addFlags(_windowFlags);
                        }

                        window.setType(2038);
                    }
                }
            }

            // show dialog
            if ((alert.context instanceof Activity) && !((Activity) alert.context).isFinishing()) {
                alert.dialog.show();
            } else if (alert.context instanceof Service) {
                alert.dialog.show();
            } else {
                Log.d("SauJar", "activity is finishing, do not show");
                return result;
            }

            result = 1;
        } else {
            Log.d("SauJar", "no network connected and need download, so return.");
        }

        return result;
    }
}
