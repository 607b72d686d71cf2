package com.jalrovik.userinfo;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;

/**
 * Status queries of the account home page, run off the main thread. kind 0 fetches the
 * cloud-backup status shown in the cloud entry, kind 1 fetches the agreement-update tip shown at
 * the top of the list.
 */
public final class UserCenterTask implements Runnable {
    public final int kind;
    public final Context context;
    public final UserCenterViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public UserCenterTask(int kind, Context context, UserCenterViewModel viewModel, AcSourceInfo sourceInfo) {
        this.kind = kind;
        this.context = context;
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        if (kind == 0) {
            viewModel.syncCloudStatus(context, sourceInfo);
        } else {
            viewModel.fetchTips(context, sourceInfo);
        }
    }
}
