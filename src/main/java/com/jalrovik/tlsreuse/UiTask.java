package com.jalrovik.tlsreuse;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.base.data.DefaultResultData;

/**
 * Main-thread notice of the logout chain. {@link #KIND_COMPLETE_URL_FAIL}: the complete step could
 * not get the completion page, so the message of the failed lookup in extra is shown as a toast on
 * the logout page of the {@link LogoutViewModel} target.
 */
public final class UiTask implements Runnable {
    public static final int KIND_COMPLETE_URL_FAIL = 13;

    public final int kind;
    public final Object target;
    public final Object extra;

    public UiTask(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (kind != KIND_COMPLETE_URL_FAIL) {
            Logger2.error("UiTask", "unknown kind " + kind);
            return;
        }
        LogoutViewModel viewModel = (LogoutViewModel) target;
        if (viewModel.activity == null || viewModel.activity.isFinishing()) {
            return;
        }
        ToastUtils.showToastText(viewModel.activity, ((DefaultResultData) extra).getMessage());
    }
}
