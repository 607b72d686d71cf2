/*
 * Connects the guidance flow to the shared login chain. The constructor passes the context, view
 * model and step parameters to BaseLoginChain, and the overrides copy chain events onto
 * GuidanceViewModel. The start parameter and each step index are written into that view model. A
 * failure is reported only through the optional callback, and start and finish events do nothing
 * here.
 */
package com.jalrovik.guidance2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.BaseLoginChain;
import com.jalrovik.loginchain.ChainCallback;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.ArrayList;

public final class GuidanceChainHandler extends BaseLoginChain {

    /**
     * May be null, in which case chain failures are dropped, since onChainFailed has no other way
     * to report them.
     */
    @Nullable
    public final ChainCallback callback;

    public GuidanceChainHandler(AcGuidanceContext loginContext,
                                @NonNull GuidanceViewModel viewModel,
                                @NonNull ArrayList params,
                                @Nullable ChainCallback callback) {
        super(loginContext, viewModel, params);
        this.callback = callback;
    }

    @Override
    public final void onChainFailed(@Nullable Object viewModel, LoginRegisterChainError error, String message) {
        if (callback != null) {
            // Only the error is forwarded; the view model and message are ignored.
            callback.onFinish(error);
        }
    }

    @Override
    public final void bindStartParam(@Nullable IChainStartParam startParam, Object viewModel) {
        // Both casts throw ClassCastException if the chain passes another view model type or a
        // start parameter that is not an AcGuidanceParam; a null start parameter is stored as
        // null.
        GuidanceViewModel guidanceViewModel = (GuidanceViewModel) viewModel;
        guidanceViewModel.guidanceParam = (AcGuidanceParam) startParam;
    }

    @Override
    public final void onChainFinished(Object viewModel) {
    }

    @Override
    public final void onChainStarted(IChainStartParam startParam, Object viewModel) {
    }

    @Override
    public final void onStepChanged(int index, @NonNull Object viewModel) {
        GuidanceViewModel guidanceViewModel = (GuidanceViewModel) viewModel;
        // Written before delegating, so the view model already holds the new index while the base
        // class handles the step change.
        guidanceViewModel.currentStep = index;
        super.onStepChanged(index, viewModel);
    }
}
