/*
 * Builds the dialogs of the self-upgrade flow: a spinner while checking, the upgrade prompt, a
 * download progress dialog and an error dialog with a retry button. Each dialog is returned
 * unshown, so the caller decides when to show and dismiss it. All button and cancel behaviour
 * comes from the caller's listeners, and these methods only set text, ranges and cancelability.
 * The upgrade prompt reads an UpgradeInfo, where an upgradeFlag of 2 switches to forced-upgrade
 * wording and makes the dialog non-cancelable.
 */
package com.platform.usercenter.upgrade.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.platform.usercenter.upgrade.R;

public class DialogHelper {

	/**
	 * The bar runs over 0..100 and starts at 1, not 0. Back-press cancel is turned off, so the
	 * positive button, which carries the cancel label, is the only exit the dialog itself offers.
	 */
	public static NearProgressSpinnerDialog createDownloadingDialog(Context context,
			DialogInterface.OnClickListener onCancelClickListener) {
		NearProgressSpinnerDialog mDownloadingDialog = new NearProgressSpinnerDialog(context);
		mDownloadingDialog.setMax(100);
		mDownloadingDialog.setProgress(1);
		mDownloadingDialog.setTitle(R.string.upgrade_dialog_download_title);
		mDownloadingDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(R.string.dialog_tips_cancel), onCancelClickListener);
		mDownloadingDialog.setCancelable(false);
		return mDownloadingDialog;
	}

	/**
	 * The title and message come from the caller, for example a network error text. The positive
	 * button retries and the negative button cancels, each through its own listener.
	 */
	public static AlertDialog createUpgradeErrorDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener tryAgainClickListener, DialogInterface.OnClickListener cancelClickListener) {
		AlertDialog mTryAgainDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setNegativeButton(R.string.dialog_tips_cancel, cancelClickListener)
				.setPositiveButton(
						R.string.upgrade_try_again, tryAgainClickListener)
				.create();
		return mTryAgainDialog;
	}

	/**
	 * The progress range is 0..100, starting at 0, and the title is set from a fixed resource. The
	 * cancel listener lets the caller stop the running check when the user cancels the dialog.
	 */
	public static NearRotatingSpinnerDialog createLoadingDialog(Context context, String title, DialogInterface.OnCancelListener listener) {
		NearRotatingSpinnerDialog loadingDialog = new NearRotatingSpinnerDialog(context);
		loadingDialog.setMax(100);
		loadingDialog.setProgress(0);
		loadingDialog.setTitle(R.string.upgrade_update_checking);
		loadingDialog.setOnCancelListener(listener);
		return loadingDialog;
	}

	public static AlertDialog createUpgradeInfoSAUDialog(final Context context, UpgradeInfo upgradeInfo,
														 DialogInterface.OnClickListener onClickListener,
														 DialogInterface.OnClickListener cancelClickListener,
														 DialogInterface.OnCancelListener cancelListener) {
		// The layout is inflated with a null parent because the AlertDialog builder attaches it
		// through setView below.
		View mView = LayoutInflater.from(context).inflate(R.layout.nx_color_sau_alertdialog_layout, null);
		TextView mVerName = (TextView) mView.findViewById(R.id.color_sau_dialog_vername);
		TextView mSize = (TextView) mView.findViewById(R.id.color_sau_dialog_size);
		TextView mNetPrompt = (TextView) mView.findViewById(R.id.color_sau_dialog_network_prompt);
		TextView mDetail = (TextView) mView.findViewById(R.id.color_sau_dialog_descrpition);
		String messageLable;
		String cancelLable;
		// A flag of 2 means a forced upgrade. It swaps the prompt text, puts the logout title on
		// the negative button instead of cancel, and also drives setCancelable further down, so
		// both must change together.
		if (upgradeInfo.upgradeFlag == 2) {
			messageLable = context.getString(R.string.upgrade_dialog_force_upgrade_label);
			cancelLable = context.getString(R.string.dialog_logout_title);
		} else {
			messageLable = context.getString(R.string.upgrade_dialog_upgrade_label);
			cancelLable = context.getString(R.string.dialog_tips_cancel);
		}
		mNetPrompt.setText(messageLable);

		// The version name and the size, formatted by Utilities.formatSize, are substituted into
		// string resources that take one argument each.
		String version = context.getString(R.string.upgrade_app_version, upgradeInfo.versionName);
		String size = context.getString(R.string.upgrade_upgrade_size, Utilities.formatSize(upgradeInfo.getDownloadFileSize()));
		mVerName.setText(version);
		mSize.setText(size);
		mDetail.setText(upgradeInfo.upgradeComment);

		return new AlertDialog.Builder(context)
				.setTitle(R.string.upgrade_check)
				.setView(mView)
				.setPositiveButton(R.string.upgrade_update_now, onClickListener)
				.setNegativeButton(cancelLable, cancelClickListener)
				.setCancelable(upgradeInfo.upgradeFlag != 2)
				.setOnCancelListener(cancelListener)
				.create();
	}
}
