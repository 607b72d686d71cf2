package com.jalrovik.userinfo;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.OutsideApk;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

/**
 * Result of enabling the cloud app from the user center: once it can be used, the cloud services
 * page opens, told whether the item showed a red dot; a failure is only logged.
 */
public final class CloudDialogListener implements OutsideApk.IResultCallback {

    public final UserCenterViewModel viewModel;
    public final Context context;
    public final AcUserCenterListItemBean itemBean;

    public CloudDialogListener(UserCenterViewModel viewModel, Context context, AcUserCenterListItemBean itemBean) {
        this.viewModel = viewModel;
        this.context = context;
        this.itemBean = itemBean;
    }

    @Override
    public void err(int code, String msg) {
        Logger2.info("UserCenterHelper", "clickCloudService mba dialog err code " + code + ", msg " + msg);
    }

    @Override
    public void onSuccess() {
        AccountJump.getInstance().jumpToCloudServices(context, itemBean.hasReddot);
    }
}
