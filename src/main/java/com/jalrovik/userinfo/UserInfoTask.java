package com.jalrovik.userinfo;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;

/**
 * Remote refresh of the account home page, run on the io pool. kind 0 fetches the user info from
 * the server, kind 1 fetches the service list of the page; both rebuild the list afterwards.
 */
public final class UserInfoTask implements Runnable {
    public final int kind;
    public final Context context;
    public final UserCenterViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public UserInfoTask(int kind, Context context, UserCenterViewModel viewModel, AcSourceInfo sourceInfo) {
        this.kind = kind;
        this.context = context;
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        if (kind == 0) {
            viewModel.syncRemoteUserInfo(context, sourceInfo);
        } else {
            viewModel.syncRemoteServiceList(context, sourceInfo);
        }
    }
}
