/*
 * Handles a restore response for the user-center activity: success or code -321030 sets
 * restoreResult to true, and any other failure either goes to
 * UserCenterViewModel.handleRestoreFailure or is only logged.
 */
package com.jalrovik.usercenter2;

import com.jalrovik.callback.ResultCallback;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.jalrovik.userinfo.UserCenterViewModel;

public final class UserCenterRestoreCallback implements ResultCallback {

    /**
     * The only constructor sets this to false, so the failure path depends on savedState alone.
     */
    private final boolean isClick2Login;

    private final AcUserCenterActivity activity;

    public UserCenterRestoreCallback(AcUserCenterActivity acUserCenterActivity) {
        this.activity = acUserCenterActivity;
        this.isClick2Login = false;
    }

    public final void onResult(Object obj) {
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        int i = AcUserCenterActivity.DEFAULT_ID;
        AcUserCenterActivity acUserCenterActivity = this.activity;
        if (acNetResponse.isSuccess() || acNetResponse.getCode() == -321030) {
            acUserCenterActivity.viewModel.restoreResult.setValue(Boolean.TRUE);
            return;
        }
        Logger2.info("AcUserCenterActivity", "onRestoreError");
        // With no saved state the failure is handed on; with a saved state execution falls through
        // to the log line below.
        if (acUserCenterActivity.savedState == null || this.isClick2Login) {
            UserCenterViewModel userCenterViewModel = acUserCenterActivity.viewModel;
            AcSourceInfo align = acUserCenterActivity.getSourceInfo();
            UserCenterViewModel.handleRestoreFailure(acUserCenterActivity, align);
            return;
        }
        Logger2.info("AcUserCenterActivity", "onRestoreError mSavedInstanceState is null and is not isClick2Login");
    }
}
