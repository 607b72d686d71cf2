package com.jalrovik.result;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.log.Logger2;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * Listens for the "home_result" fragment result, which reports that the user left a page with the
 * home key. {@link #KIND_REFRESH_TOKEN}: the token refresh page then ends with the user-cancel
 * result (30001004, "home cancel") for the caller in extra.
 */
public final class HomeResultListener implements FragmentResultListener {
    public static final int KIND_REFRESH_TOKEN = 2;
    public static final String HOME_RESULT = "home_result";

    public final int kind;
    public final Object target;
    public final Object extra;

    public HomeResultListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (kind != KIND_REFRESH_TOKEN) {
            Logger2.error("HomeResultListener", "unknown kind " + kind);
            return;
        }
        if (result.getBoolean(HOME_RESULT)) {
            ((RefreshTokenDispatchFragment) target).finishWithResult(
                    AcBroadcastResult.createError(30001004, "home cancel"), "home_cancel", (AcSourceInfo) extra);
        }
    }
}
