/*
 * Builds the AlertDialogs for the upgrade flow: an update prompt filled from an UpgradeInfo, a
 * downloading progress dialog, a loading dialog and an error dialog with a retry button. Each
 * factory hands the dialog back to the caller, and only the loading dialog is already shown on
 * return. The update prompt reads this app's own label and icon through PackageManager via the
 * private helpers at the end. Its two buttons pass the dialog to UpgradeClickListener callbacks
 * instead of dismissing it.
 */
package com.platform.account.upgrade.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.BidiFormatter;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.blur.LoadingDialogBuilder;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.upgrade.R;

/**
 * 对话框创建类
 */

public class AcDialogHelper {

    private static final String TAG = "AcDialogHelper";

    /**
     * 样式为 colorSAU
     */
    public static AlertDialog createUpgradeInfoSAUDialog(final Context context, UpgradeInfo upgradeInfo,
            final UpgradeClickListener positiveBtnListener, final UpgradeClickListener negativeBtnListener,
            DialogInterface.OnCancelListener cancelListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ac_layout_dialog_upgrade_account_coui_sau, null);
        LinearLayout contentLayout = contentView.findViewById(R.id.content);
        TextView versionSizeTv = contentView.findViewById(R.id.tv_version_and_size);
        TextView mSystemPromptTv = contentView.findViewById(R.id.color_sau_dialog_network_prompt);
        TextView sauDescriptionTv = contentView.findViewById(R.id.color_sau_dialog_descrpition);
        TextView appTitleTv = contentView.findViewById(R.id.tv_app_name);
        ImageView appLogoIv = contentView.findViewById(R.id.iv_app_icon);
        COUIMaxHeightScrollView dialogScroll = contentView.findViewById(R.id.content_scroll_view);
        Button upgradeBtn = contentView.findViewById(R.id.btn_update);
        Button callCancelBtn = contentView.findViewById(R.id.tv_exit);

        // Lets the height-capped scroll view take part in nested scrolling inside the dialog, so a
        // long upgradeComment can scroll.
        dialogScroll.setNestedScrollingEnabled(true);

        // 获取应用图标和名称
        String versionAndSizeText;
        String callCancelText;
        String app_name = getAppName(context);
        appTitleTv.setText(app_name);
        Drawable packageIcon = getPackageIcon(context);
        appLogoIv.setImageDrawable(packageIcon);
        // upgradeFlag 2 marks a forced upgrade: it picks the forced label and the exit text for
        // the second button, and below it also makes the dialog non-cancelable. Any other value
        // gets the normal label, the cancel text and a cancelable dialog.
        if (upgradeInfo.upgradeFlag == 2) {
            versionAndSizeText = context.getString(R.string.ac_upgrade_dialog_force_upgrade_label);
            callCancelText = context.getString(R.string.ac_upgrade_dialog_exit);
        } else {
            versionAndSizeText = context.getString(R.string.ac_upgrade_dialog_upgrade_label);
            callCancelText = context.getString(R.string.ac_upgrade_dialog_tips_cancel);
        }
        mSystemPromptTv.setText(versionAndSizeText);
        callCancelBtn.setText(callCancelText);

        // Version and size are joined with three spaces. The size string is wrapped by
        // BidiFormatter so its digits and unit keep their order inside right-to-left text.
        String versionName = context.getString(R.string.ac_upgrade_app_version, upgradeInfo.versionName);
        String upgradeSize = context.getString(R.string.ac_upgrade_upgrade_size,
                BidiFormatter.getInstance().unicodeWrap(Utilities.formatSize(upgradeInfo.getDownloadFileSize())));
        versionSizeTv.setText(versionName + "   " + upgradeSize);
        sauDescriptionTv.setText(upgradeInfo.upgradeComment);

        // Back press reaches cancelListener only when upgradeFlag is not 2. For a forced upgrade
        // the two buttons are the only way out.
        AlertDialog mAlertDialog = new COUIAlertDialogBuilder(context).setTitle(R.string.ac_upgrade_check)
                .setView(contentView)
                .setCancelable(upgradeInfo.upgradeFlag != 2)
                .setOnCancelListener(cancelListener)
                .create();

        // The buttons are wired after create() because their handlers pass the built dialog.
        // Neither handler dismisses it, so each callback must dismiss the dialog or keep it open
        // itself.
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveBtnListener.onClick(mAlertDialog);
            }
        });

        callCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negativeBtnListener.onClick(mAlertDialog);
            }
        });


        return mAlertDialog;
    }

    public static AlertDialog createDownloadingDialog(Context context, DialogInterface.OnClickListener btnClickListener) {
        AlertDialog alertDialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Progress).create();
        // The progress view comes from the COUIAlertDialog_Progress style and may not be found
        // right after create(). The null check skips the animation setup in that case, and the
        // dialog still gets its title and button.
        EffectiveAnimationView progressAnimationView = alertDialog.findViewById(R.id.progress);
        if (progressAnimationView != null) {
            progressAnimationView.setMaxFrame(100);
            progressAnimationView.setProgress(0);
            progressAnimationView.playAnimation();
        }
        alertDialog.setTitle(R.string.ac_upgrade_dialog_download_title);
        // The single positive button carries the cancel text, and the caller's listener decides
        // what cancelling the download means. setCancelable(false) removes back press as another
        // way out.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ac_upgrade_dialog_tips_cancel), btnClickListener);
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    public static AlertDialog createLoadingDialog(Context context, String message, DialogInterface.OnCancelListener dismissListener) {
        // Unlike the other factories, this one returns a dialog that is already showing. The
        // cancel listener is attached right after show().
        AlertDialog progressDialog = (new LoadingDialogBuilder(context, message)).show();
        progressDialog.setOnCancelListener(dismissListener);
        return progressDialog;
    }

    public static AlertDialog createUpgradeErrorDialog(Context context, String title, String message,
                                                       final DialogInterface.OnClickListener positiveBtnListener,
                                                       DialogInterface.OnClickListener cancelListener) {
        AlertDialog upgradeErrorDialog = new COUIAlertDialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ac_upgrade_dialog_tips_cancel, cancelListener)
                .setPositiveButton(R.string.ac_upgrade_try_again, positiveBtnListener)
                .create();
        // Touches outside are ignored, but back press can still cancel the dialog, and that calls
        // neither button listener.
        upgradeErrorDialog.setCanceledOnTouchOutside(false);
        return upgradeErrorDialog;
    }

    public interface UpgradeClickListener {
        public void onClick(AlertDialog dialog);
    }

    /**
     * Returns the label of this app's own package. If the lookup throws, it logs the error and
     * returns an empty string.
     */
    private static String getAppName(Context context) {
        String pkName = getpackageName(context);
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkName, 0)).toString();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return appName;
    }

    /**
     * Returns this app's icon, or null when the package name is empty or not found. A null leaves
     * the ImageView without an image.
     */
    private static Drawable getPackageIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkName = getpackageName(context);
        if (!TextUtils.isEmpty(pkName)) {
            try {
                PackageInfo information = pm.getPackageInfo(pkName, 0);
                return information.applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    private static String getpackageName(Context context){
       return context.getPackageName();
    }
}
