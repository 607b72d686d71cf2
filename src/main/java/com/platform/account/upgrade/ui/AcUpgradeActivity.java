/*
 * Runs the app's self-upgrade flow as a set of managed dialogs keyed by integer id: 1005 is the
 * checking spinner, 1001 the confirm dialog, 1002 download progress, 1004 download failure and
 * 1006 check failure. A launch or a new intent reads extra.is.cmd. Mode 2 runs a check and then
 * opens the dialog named by extra.dialog.id, starting the download first for 1002. Mode 1 runs a
 * check through a weakly held listener that stores the result in default shared preferences and
 * asks the monitor service to open the confirm flow. While alive, the activity sits in the
 * service's static listener field and gets download callbacks that swap dialogs and end in an
 * install request. The shared upgradeInfo must be set before dialogs 1001 and 1002 are built.
 */
package com.platform.account.upgrade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.jalrovik.dialog3.DialogCancelListener;
import com.jalrovik.dialog3.UpgradeCancelListener;
import com.jalrovik.upgradecheck.CheckUpgradeCallback;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.ConfirmClickListener;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.family.DialogClickListener3;
import com.jalrovik.upgrade.UpgradeConfirmListener;
import com.jalrovik.upgrade.UpgradeDownloadNotifier;
import com.jalrovik.upgrade.UpgradeExitListener;
import androidx.core.text.BidiFormatter;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.jalrovik.upgrade.CheckUpgradeParam;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.upgradeparam.InstallParam;
import com.jalrovik.util.SweetDialogUtil;
import com.google.gson.Gson;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.upgrade.AcUpgradeManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;

/**
 * 介绍:更新Activity类
 */
public class AcUpgradeActivity extends AppCompatActivity implements DownloadItem {

    /**
     * Version code stored under p.last.upgrade.version when a mode 1 check finds no upgrade.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * 下载进度弹框
     */
    public androidx.appcompat.app.AlertDialog progressDialog = null;
    /**
     * Result of the latest check, read by the confirm dialog, the progress dialog, install and
     * cancel. Only the mode 2 callback sets it, or it is restored from saved state; the mode 1
     * listener never writes it.
     */
    public UpgradeInfo upgradeInfo;
    /**
     * Set only by cancelUpgrade for a forced upgrade (upgradeFlag 2), so that onDestroy ends the
     * whole process after the activity is torn down.
     */
    public boolean exitOnDestroy = false;

    /**
     * Static so the check listener can reach it through a weak reference. It returns without
     * action for a null, finishing or destroyed activity, since showDialog on a dead activity
     * would fail. Every code first removes the checking dialog 1005; 10006 then shows the network
     * message, every other code the generic check-failure message, both in dialog 1006.
     */
    public static void showCheckError(final AcUpgradeActivity acUpgradeActivity, Activity activity, UpgradeException e) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w("UpgradeActivity", "onCheckError  activity == null");
            return;
        }
        // Dialogs go through the activity's managed-dialog API, so removeDialog drops the cached
        // instance and a later showDialog with that id builds a new one.
        activity.removeDialog(1005);
        if (e.getErrorCode() == 10006) {
            Bundle bundle = new Bundle();
            bundle.putString("extra.dialog.msg", activity.getString(R.string.ac_upgrade_network_error));
            activity.showDialog(1006, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("extra.dialog.msg", activity.getString(R.string.ac_upgrade_check_fail));
            activity.showDialog(1006, bundle);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the window out full screen behind transparent status and navigation bars, with
        // light navigation-bar icons. The second visibility call ORs its flags onto the first
        // instead of replacing them.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setNavigationBarColor(Color.TRANSPARENT);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        // Puts this activity in the service's static listener field so download callbacks reach
        // it; onDestroy clears the field again.
        AcUpgradeMonitorService.listener = this;
        AcUpgradeManager.getInstance().initIfNeeded(getApplicationContext());
        // On recreation only the saved upgrade info comes back and no new check starts. A fresh
        // launch runs the check named by extra.is.cmd, where -1 or any value other than 1 or 2
        // starts nothing.
        if (null != savedInstanceState) {
            upgradeInfo = (UpgradeInfo) savedInstanceState.get("key.upgrade.info");
        } else {
            checkUpgrade(getIntent().getIntExtra("extra.is.cmd", -1));
        }
    }

    /**
     * Starts an upgrade check for this package, passing the manager's open id. Mode 2 uses an
     * anonymous callback that holds the activity strongly and drives the dialogs itself. Mode 1
     * uses InnerCheckUpgradeListener, which holds the activity only weakly. Other values do
     * nothing.
     */
    public final void checkUpgrade(int isCmd) {
        if (isCmd == 2) {
            CheckUpgradeParam.ExtraParams extraParams = new CheckUpgradeParam.ExtraParams();
            extraParams.openId = AcUpgradeManager.getInstance().getOpenId();
            UpgradeSDK.instance.checkUpgrade(CheckUpgradeParam.create(getPackageName(), extraParams, new CheckUpgradeCallback() {
                @Override
                public void onCheckResult(final UpgradeInfo upgradeInfo) {
                    // The check is asynchronous, so the activity may already be destroyed when the
                    // result arrives.
                    if (AcUpgradeActivity.this.isDestroyed()) {
                        return;
                    }
                    Log.i("UpgradeActivity", "upgradeInfo:" + upgradeInfo.toString());
                    AcUpgradeActivity.this.upgradeInfo = upgradeInfo;
                    AcUpgradeActivity activity = AcUpgradeActivity.this;
                    // The dialog to open comes from the launching intent; the service's commands
                    // 10 and 11 pass 1001. It is -1 when the extra is absent.
                    final int mDialogId = activity.getIntent().getIntExtra("extra.dialog.id", -1);
                    Log.i("UpgradeActivity", "mDialogId==" + mDialogId);
                    // For dialog 1002 the download starts here, unless one is already running for
                    // this package, so a repeated launch does not start a second download.
                    if (upgradeInfo != null && (mDialogId == 1002)) {
                        if (!UpgradeSDK.instance.isDownloading(getPackageName())) {
                            UpgradeSDK.instance.startDownload(DownloadParam.create(getPackageName(), upgradeInfo, new UpgradeDownloadNotifier(AcUpgradeActivity.this)));
                        }
                    }
                    // 1003 is not a dialog id. It replays extra.fail.reason through
                    // onDownloadFail, which ends in dialog 1004. Every other id, -1 included, goes
                    // to showDialog, and onCreateDialog builds nothing for ids it does not handle.
                    if (mDialogId == 1003) {
                        onDownloadFail(getIntent().getIntExtra("extra.fail.reason", -1));
                    } else {
                        showDialog(mDialogId);
                    }
                }

                @Override
                public void onStartCheck() {
                    Log.i("UpgradeActivity", "onStartCheck");
                }

                @Override
                public void onCheckError(UpgradeException e) {
                    Log.w("UpgradeActivity", "onCheckError ==" + e.getMessage());
                    // Passes this activity, so the same liveness checks and failure dialogs as the
                    // mode 1 listener apply.
                    showCheckError(AcUpgradeActivity.this, AcUpgradeActivity.this, e);
                }
            }));
        } else if (isCmd == 1) {
            CheckUpgradeParam.ExtraParams extraParams = new CheckUpgradeParam.ExtraParams();
            extraParams.openId = AcUpgradeManager.getInstance().getOpenId();
            UpgradeSDK.instance.checkUpgrade(CheckUpgradeParam.create(getPackageName(), extraParams, new InnerCheckUpgradeListener(this)));
        }
    }

    /**
     * Check callback for mode 1. It holds the activity through a WeakReference, so a pending check
     * does not keep a closed activity alive. It shows spinner 1005 on start and removes it on a
     * result. When an upgrade is available it saves the version and the info's JSON and asks the
     * monitor service to open the confirm flow; when none is available it shows a toast, resets
     * the stored version and finishes.
     */
    public static final class InnerCheckUpgradeListener implements CheckUpgradeCallback {
        public final WeakReference<Activity> activityRef;

        public InnerCheckUpgradeListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onCheckError(UpgradeException ex) {
            Log.w("UpgradeActivity", "onCheckError----------->" + ex.getMessage());
            Activity activity = activityRef.get();
            // A cleared reference gives null here, and showCheckError rejects null.
            showCheckError(activity instanceof AcUpgradeActivity ? (AcUpgradeActivity) activity : null, activity, ex);
        }

        @Override
        public final void onCheckResult(UpgradeInfo info) {
            Log.i("UpgradeActivity", "InnerCheckUpgradeListener upgradeInfo:" + info.toString());
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                Log.i("UpgradeActivity", "onResult  activity == null");
                return;
            }
            activity.removeDialog(1005);
            if (info.isUpgradeAvailable()) {
                // Saves the version code and the Gson JSON of the info for later readers of
                // default shared preferences. If serialisation throws, an empty string is saved
                // instead.
                int latestVersion = info.versionCode;
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("p.last.upgrade.version", latestVersion).apply();
                String upgradeInfoStr;
                try {
                    upgradeInfoStr = new Gson().toJson(info);
                } catch (Exception e) {
                    Log.e("UpgradeUtil", e.getMessage());
                    upgradeInfoStr = "";
                }
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("p.last.upgrade.info", upgradeInfoStr).apply();
                // Enqueues service command 10, which cancels the notification and relaunches this
                // activity in mode 2 with dialog 1001. The confirm screen therefore runs its own
                // check and sets its own upgradeInfo.
                AcUpgradeMonitorService.notifyUpgrade(activity);
            } else {
                Toast.makeText(activity, R.string.ac_upgrade_update_already, Toast.LENGTH_LONG).show();
                // No upgrade: the stored version is reset to 0 and the activity closes.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("p.last.upgrade.version", DEFAULT_VALUE).apply();
                activity.finish();
            }
        }

        @Override
        public final void onStartCheck() {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                Log.i("UpgradeActivity", "onStartCheck  activity == null");
                return;
            }
            // The spinner stays up until onCheckResult or showCheckError removes it. Cancelling it
            // goes to the listener set in onCreateDialog.
            activity.showDialog(1005);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that checkUpgrade and its result callback read the new extras
        // rather than those of the first launch.
        setIntent(intent);
        checkUpgrade(getIntent().getIntExtra("extra.is.cmd", -1));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back after recreation.
        outState.putSerializable("key.upgrade.info", upgradeInfo);
    }

    @Override
    public final void onDestroy() {
        // Cleared before teardown so that service callbacks stop reaching a destroyed activity.
        AcUpgradeMonitorService.listener = null;
        super.onDestroy();
        // Runs after super.onDestroy, so the activity finishes its teardown before the process
        // exits.
        if (exitOnDestroy) {
            System.exit(0);
        }
    }

    @Override
    public final void onStartDownload() {
        // Swaps confirm dialog 1001 for progress dialog 1002 once the download begins.
        removeDialog(1001);
        showDialog(1002);
    }

    @Override
    public final void onDownloadProgress(int progress, long downloadId) {
        // Progress goes to the bar inside the retained progressDialog. Nothing happens before
        // dialog 1002 exists, or when that view is not found.
        if (progressDialog != null) {
            COUIHorizontalProgressBar progressBar = progressDialog.findViewById(R.id.progress);
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public final void onDownloadSuccess(File downloadFile) {
        removeDialog(1002);
        // For a forced upgrade (upgradeFlag 2) the confirm dialog is rebuilt, non-cancelable for
        // that flag, since onStartDownload removed it. Otherwise the activity closes with no
        // transition animation.
        if (upgradeInfo != null && upgradeInfo.upgradeFlag == 2) {
            showDialog(1001);
        } else {
            finish();
            overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
        }
        String packageName = getPackageName();
        // Install is requested whenever upgradeInfo is known; the request carries the package name
        // and upgradeInfo, not the downloadFile argument.
        if (upgradeInfo != null) {
            InstallParam installParam = new InstallParam();
            installParam.packageName = packageName;
            installParam.upgradeInfo = upgradeInfo;
            UpgradeSDK.instance.install(installParam);
        }
    }

    @Override
    public final void onDownloadFail(int code) {
        // Maps failure codes to messages: 22 to the checksum error, 21 and 23 to not enough space,
        // and any other code to the generic download failure. Each case ends in dialog 1004.
        switch (code) {
            case 22:
                showErrorDialog(getString(R.string.ac_upgrade_error_md5));
                break;
            case 21:
            case 23:
                showErrorDialog(getString(R.string.ac_upgrade_no_enough_space));
                break;
            default:
                showErrorDialog(getString(R.string.ac_upgrade_dialog_download_fail));
        }
    }

    @Override
    public final void onPauseDownload() {

    }

    @Override
    public final void onUpgradeCancel(UpgradeInfo info) {
        Log.i("UpgradeActivity", "onUpgradeCancel----------->");
        // Only dismisses the dialog. The field keeps the instance, so createDownloadDialog returns
        // the same one later.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 取消升级：停止下载，强制升级时销毁后退出进程
     */
    public final void cancelUpgrade() {
        // Builds the click-event map for the cancel button, filled in by the lines below.
        HashMap<String, String> childMap = CallbackHelper.createMap("event_id", "cancel_btn", 5, "event_result", "page");
        childMap.put("type", "click");
        childMap.put("page_mode", "native_dialog");
        childMap.put("log_tag", "self_upgrade");
        Collections.unmodifiableMap(childMap);
        // Stops this package's running download, if any, before closing.
        if (UpgradeSDK.instance.isDownloading(getPackageName())) {
            UpgradeSDK.instance.cancelDownload(getPackageName());
        }
        // upgradeInfo must be non-null here. For a forced upgrade, exitOnDestroy makes onDestroy
        // end the process, so the app does not stay open without upgrading.
        if (upgradeInfo.upgradeFlag == 2) {
            exitOnDestroy = true;
        }
        finish();
        overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
    }

    public final void showErrorDialog(String errorMsg) {
        // The progress dialog is removed before the error dialog opens, so the two do not overlap.
        // The message travels to onCreateDialog in the showDialog bundle.
        removeDialog(1002);
        Bundle bundle = new Bundle();
        bundle.putString("extra.dialog.msg", errorMsg);
        showDialog(1004, bundle);
    }

    /**
     * showDialog calls this only when no cached dialog exists for the id, so the args bundle is
     * read once per creation. Returning null means nothing is shown.
     */
    @Override
    public final Dialog onCreateDialog(int id, Bundle args) {
        Log.i("UpgradeActivity", "onCreateDialog----------->" + id);
        Dialog dialog = null;
        switch (id) {
            case 1001: //待确认升级框
                dialog = createUpgradeConfirmDialog();
                break;

            case 1002: //下载框
                dialog = createDownloadDialog();
                break;

            case 1004: //升级失败框
                // The bundle comes from showErrorDialog; 1006 gets its message the same way from
                // showCheckError.
                String errorMsg = args.getString("extra.dialog.msg");
                dialog = SweetDialogUtil.getSweetDialog(
                        this,
                        getString(R.string.ac_upgrade_fail),
                        errorMsg,
                        new ConfirmClickListener(4, AcUpgradeActivity.this),
                        new UpgradeExitListener(AcUpgradeActivity.this, 1));
                break;
            case 1005: {
                String msg = this.getString(R.string.ac_upgrade_update_checking);
                UpgradeCancelListener upgradeCancelListener = new UpgradeCancelListener(1, this);
                // Dialog 1005 is the cancelable "checking" spinner. Cancelling it goes to
                // UpgradeCancelListener.
                dialog = new LoadingDialogBuilder(this, msg).create();
                dialog.setOnCancelListener(upgradeCancelListener);
                break;
            }
            case 1006: {
                String msg = args.getString("extra.dialog.msg");
                DialogClickListener3 dialogClickListener = new DialogClickListener3(4, this);
                UpgradeConfirmListener confirmClickListener = new UpgradeConfirmListener(this, 1);
                dialog = SweetDialogUtil.getSweetDialog(this,
                        getString(R.string.ac_upgrade_check_fail),
                        msg,
                        confirmClickListener,
                        dialogClickListener);
                break;
            }
            default:
                break;
        }
        return dialog;
    }

    /**
     * Builds confirm dialog 1001 from upgradeInfo, which must be set. A custom view shows the app
     * label and icon, the version with a readable download size, and the upgrade notes. For a
     * forced upgrade (upgradeFlag 2), the title and negative button switch to the forced-upgrade
     * and exit texts, and the dialog is marked non-cancelable.
     */
    private Dialog createUpgradeConfirmDialog() {
        String dialogTitle = getString(R.string.ac_upgrade_dialog_upgrade_label);
        String negativeTxt = getString(R.string.ac_upgrade_dialog_tips_cancel);

        if (upgradeInfo.upgradeFlag == 2) {
            dialogTitle = getString(R.string.ac_upgrade_dialog_force_upgrade_label);
            negativeTxt = getString(R.string.ac_upgrade_dialog_exit);
        }
        HashMap<String, String> childMap = CallbackHelper.createMap("event_id", "page", 5, "event_result", "empty");
        childMap.put("type", "view");
        childMap.put("page_mode", "native_dialog");
        childMap.put("log_tag", "self_upgrade");
        Collections.unmodifiableMap(childMap);

        //on confirm upgrade
        MultiActionClickListener confirmClickListener = new MultiActionClickListener(7, AcUpgradeActivity.this);
        //on cancel upgrade
        UpgradeConfirmListener cancelClickListener = new UpgradeConfirmListener(this, 0);
        DialogCancelListener onCancelListener = new DialogCancelListener(2, AcUpgradeActivity.this);

        //custom layout
        View view = LayoutInflater.from(this).inflate(R.layout.ac_layout_dialog_upgrade_account_coui_sau, null);
        final TextView tvVersionAndSize = view.findViewById(R.id.tv_version_and_size);
        final TextView tvNetworkPrompt = view.findViewById(R.id.color_sau_dialog_network_prompt);
        final TextView tvDescription = view.findViewById(R.id.color_sau_dialog_descrpition);
        final TextView tvAppName = view.findViewById(R.id.tv_app_name);
        final ImageView ivAppIcon = view.findViewById(R.id.iv_app_icon);

        String packageName = getPackageName();
        String stringLabel;
        // If the label lookup fails, the name is left empty instead of the dialog failing.
        try {
            PackageManager packageManager = getPackageManager();
            stringLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            Log.e("AcDialogHelper", e.getMessage());
            stringLabel = "";
        }
        tvAppName.setText(stringLabel);
        PackageManager packageManager = getPackageManager();
        String iconPackageName = getPackageName();
        Drawable drawableIcon = null;
        // If the package lookup fails, the icon stays null and the image view is cleared.
        if (!TextUtils.isEmpty(iconPackageName)) {
            try {
                drawableIcon = packageManager.getPackageInfo(iconPackageName, 0).applicationInfo.loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AcDialogHelper", e.getMessage());
            }
        }
        ivAppIcon.setImageDrawable(drawableIcon);
        // This view holds the title text, which changes for forced upgrades.
        tvNetworkPrompt.setText(dialogTitle);
        String latestVersion = getString(R.string.ac_upgrade_app_version, upgradeInfo.versionName);
        BidiFormatter formatter = BidiFormatter.getInstance();
        long downloadFileSize = upgradeInfo.getDownloadFileSize();
        String fileSize;
        // Steps by powers of 1024 and keeps at most two decimals. For example, 1000 stays "1000
        // B", 1536 gives 1536/1024 = 1.5, so "1.5 KB", and 5242880 gives "5 MB".
        if (downloadFileSize < 1024L) {
            fileSize = String.valueOf(downloadFileSize) + " B";
        } else if (downloadFileSize < 1048576L) {
            fileSize = new DecimalFormat("###0.##").format(downloadFileSize / 1024.0F) + " KB";
        } else if (downloadFileSize < 1073741824L) {
            fileSize = new DecimalFormat("###0.##").format(downloadFileSize / 1048576.0F) + " MB";
        } else {
            fileSize = new DecimalFormat("#######0.##").format(downloadFileSize / 1073741824.0F) + " GB";
        }
        String wrappedFileSize;
        if (fileSize == null) {
            wrappedFileSize = null;
        } else {
            // unicodeWrap isolates the size so that it keeps its own direction inside
            // right-to-left text.
            wrappedFileSize = formatter.unicodeWrap(fileSize).toString();
        }
        String fileSizeStr = getString(R.string.ac_upgrade_upgrade_size, wrappedFileSize);
        tvVersionAndSize.setText(latestVersion + "   " + fileSizeStr);
        tvDescription.setText(upgradeInfo.upgradeComment);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.ac_upgrade_check);
        builder.setPositiveButton(R.string.ac_upgrade_update_and_download, confirmClickListener);
        builder.setNegativeButton(negativeTxt, cancelClickListener);
        builder.setView(view);

        // Cancelable and the cancel listener are set on the builder's params before show, so the
        // dialog built there uses them.
        AlertDialogBuilder.Params params = builder.params;
        params.cancelable = upgradeInfo.upgradeFlag != 2;
        params.onCancelListener = onCancelListener;
        return builder.show();
    }

    /**
     * Creates progress dialog 1002 once and keeps it in progressDialog for onDownloadProgress and
     * onUpgradeCancel; later calls return the same instance. It returns null when there is no
     * earlier instance and upgradeInfo is unset.
     */
    private Dialog createDownloadDialog() {
        if (progressDialog == null && upgradeInfo != null) {
            UpgradeExitListener cancelListener = new UpgradeExitListener(AcUpgradeActivity.this, 0);
            progressDialog = new AlertDialogBuilder(this, R.style.COUIAlertDialog_Progress).create();
            // The progress view starts at 0 of 100 frames and plays. If the view is not found,
            // this is skipped.
            EffectiveAnimationView progressBar = progressDialog.findViewById(R.id.progress);
            if (progressBar != null) {
                progressBar.setMaxFrame(100);
                progressBar.setProgress(0.0F);
                progressBar.playAnimation();
            }
            progressDialog.setTitle(R.string.ac_upgrade_dialog_download_title);
            String stringMsg = getString(R.string.ac_upgrade_dialog_tips_cancel);
            // Its single button uses the cancel text with an exit listener. Since back-cancel is
            // disabled, that button is how the dialog is left.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, stringMsg, cancelListener);
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }
}
