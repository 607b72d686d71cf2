/*
 * A Runnable posted to the shared executor to show logout feedback on the view model's activity.
 * Mode 0 toasts the response's error message, and any other mode shows the protect-account dialog.
 */
package com.jalrovik.logout2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.logout.ProtectAccountDialogFragment;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class ProtectAccountDialogTask implements Runnable {
	// 0: show the error message as a toast, otherwise: show the protect account dialog
	public final int mode;
	/**
	 * Holds the logout view model, not an activity; its activity field supplies the context and
	 * the fragment manager.
	 */
	public final LogoutViewModel activity;
	public final AcNetResponse response;

	public ProtectAccountDialogTask(LogoutViewModel logoutViewModel, AcNetResponse acNetResponse, int i) {
		this.mode = i;
		this.activity = logoutViewModel;
		this.response = acNetResponse;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				ToastUtils.showToast(this.activity.activity, this.response.getErrorMessage());
				return;
			default:
				FragmentManager supportFragmentManager = this.activity.activity.getSupportFragmentManager();
				// Modes other than 0 require the response data to be an AcProtectStatusResponse,
				// or this cast throws.
				boolean z = ((AcProtectStatusResponse) this.response.getData()).inApplyQuitGuardianProcess;
				// The tag lookup keeps a second dialog from being shown while one with the same
				// tag is already attached.
				if (supportFragmentManager.findFragmentByTag("AcLogoutProtectAccountDialogFragment") == null) {
					Bundle bundle = new Bundle();
					// The dialog receives through its arguments whether the account is in the
					// guardian quit-application process.
					bundle.putBoolean("isApplyQuitGuardianProcess", z);
					ProtectAccountDialogFragment protectAccountDialogFragment = new ProtectAccountDialogFragment();
					protectAccountDialogFragment.setArguments(bundle);
					protectAccountDialogFragment.show(supportFragmentManager, "AcLogoutProtectAccountDialogFragment");
				}
				return;
		}
	}
}
