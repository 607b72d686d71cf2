package com.jalrovik.userinfo;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;

/**
 * Refresh of the account home page, run on the io pool. kind 0 reloads the stored user info of
 * the logged-in account, kind 1 fetches its online devices; both rebuild the list afterwards.
 */
public final class UserInfoRefreshTask implements Runnable {
    public final int kind;
    public final Context context;
    public final UserCenterViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public UserInfoRefreshTask(int kind, Context context, UserCenterViewModel viewModel, AcSourceInfo sourceInfo) {
        this.kind = kind;
        this.context = context;
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        if (kind == 0) {
            viewModel.reloadLocalUserInfo(context, viewModel.getCurrentAccountId());
        } else {
            viewModel.syncOnlineDevices(context, sourceInfo);
        }
    }
}
