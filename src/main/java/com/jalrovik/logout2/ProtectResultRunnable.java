/*
 * Shows the protect-account dialog on the main thread, using the activity held by a logout view
 * model and the protect status response. The run method goes ahead only for kind 1 and only while
 * the activity is alive. It also needs a fragment manager that can still commit and holds no
 * dialog under the tag. It then passes the apply-quit flag from the response data to the dialog as
 * an argument.
 */
package com.jalrovik.logout2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout.ProtectAccountDialogFragment;
import com.jalrovik.logout3.LogoutViewModel;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Main-thread part of the protect step. {@link #KIND_SHOW_PROTECT_DIALOG} shows the dialog that
 * tells the user the account is in its protection period (or already applying to leave it), once
 * per logout page.
 */
public final class ProtectResultRunnable implements Runnable {
    public static final int KIND_SHOW_PROTECT_DIALOG = 1;

    private static final String TAG = "AcLogoutProtectAccountDialogFragment";
    private static final String KEY_APPLY_QUIT_GUARDIAN_PROCESS = "isApplyQuitGuardianProcess";

    public final LogoutViewModel viewModel;
    public final AcNetResponse<AcProtectStatusResponse, Object> response;
    public final int kind;

    public ProtectResultRunnable(LogoutViewModel viewModel,
                                 AcNetResponse<AcProtectStatusResponse, Object> response, int kind) {
        this.viewModel = viewModel;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind is logged as an error and shows nothing.
        if (kind != KIND_SHOW_PROTECT_DIALOG) {
            Logger2.error("ProtectResultRunnable", "unknown kind " + kind);
            return;
        }
        if (viewModel.activity == null || viewModel.activity.isFinishing()) {
            Logger2.warn("ProtectResultRunnable", "activity is gone, protect dialog not shown");
            return;
        }
        FragmentManager manager = viewModel.activity.getSupportFragmentManager();
        // Showing after the state is saved would throw on commit; a fragment already under TAG
        // means the dialog is up, so a repeated run adds no second one.
        if (manager.isStateSaved() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        // A null response or null data makes the apply-quit flag false.
        AcProtectStatusResponse data = response == null ? null : response.getData();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_APPLY_QUIT_GUARDIAN_PROCESS, data != null && data.inApplyQuitGuardianProcess);
        ProtectAccountDialogFragment dialogFragment = new ProtectAccountDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager, TAG);
    }
}
