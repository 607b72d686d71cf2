/*
 * Carries the dispatch fragment, the caller's source info and the result callback together as one
 * RefreshTokenViewModel.Callback, which RefreshTokenDispatchFragment builds in onCreate and hands
 * to a SourceInfoTask on the primary executor.
 */
package com.jalrovik.refreshtoken;

import com.jalrovik.login.clearnp.ClearNPAccountStrategy;
import com.jalrovik.refreshtoken.RefreshTokenViewModel;
import com.platform.account.base.data.AcSourceInfo;

public final class RefreshTokenCallback implements RefreshTokenViewModel.Callback {
    public final RefreshTokenDispatchFragment fragment;
    public final AcSourceInfo sourceInfo;
    /**
     * Its onSuccess starts the refresh flow and its onFailed ends it with a failure result.
     */
    public final ClearNPAccountStrategy.ResultCallback authCallback;

    public RefreshTokenCallback(RefreshTokenDispatchFragment refreshTokenDispatchFragment, AcSourceInfo acSourceInfo, ClearNPAccountStrategy.ResultCallback resultCallback) {
        this.fragment = refreshTokenDispatchFragment;
        this.sourceInfo = acSourceInfo;
        this.authCallback = resultCallback;
    }
}
