package com.jalrovik.userinfo;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.OutsideApk;
import com.platform.account.deeplink.AccountJump;

/**
 * Result of enabling the find-phone app from the user center: once it can be used, it is opened;
 * a failure is only logged.
 */
public final class FindPhoneDialogListener implements OutsideApk.IResultCallback {

    public final UserCenterViewModel viewModel;
    public final Context context;

    public FindPhoneDialogListener(UserCenterViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void err(int code, String msg) {
        Logger2.info("UserCenterHelper", "clickFindPhone mba dialog err code " + code + ", msg " + msg);
    }

    @Override
    public void onSuccess() {
        AccountJump.getInstance().jumpToFindPhone(context);
    }
}
