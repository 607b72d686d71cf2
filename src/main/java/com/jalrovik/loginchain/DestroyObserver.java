/*
 * Ends a login chain when its fragment is destroyed while a step is in progress, but not when the
 * destroy is part of a configuration change.
 */
package com.jalrovik.loginchain;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalrovik.account.sign.error.LoginRegisterErrors;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.jalrovik.signin4.LoginRegisterViewModel;

public final class DestroyObserver implements LifecycleEventObserver {
    public final PasskeyContext context;
    public final ChainHelper chain;
    public final LoginRegisterViewModel viewModel;

    public DestroyObserver(ChainHelper chainHelper, PasskeyContext processContext, LoginRegisterViewModel loginViewModel) {
        this.chain = chainHelper;
        this.context = processContext;
        this.viewModel = loginViewModel;
    }

    /**
     * Only ON_DESTROY is acted on. Example: with step 2 and a plain close, the chain ends with
     * fragmentDestroyCancel and an empty name; the same destroy during a configuration change
     * leaves it running.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ChainHelper chainProcessViewPresenterChain = this.chain;
        if (event == Lifecycle.Event.ON_DESTROY) {
            PasskeyContext processContext = this.context;
            Fragment fragment = processContext.fragment;
            boolean isRunning = false;
            // With no fragment, the destroy counts as a final one.
            boolean isConfigChange = fragment != null && fragment.requireActivity().isChangingConfigurations();
            StringBuilder sb = new StringBuilder("event:");
            sb.append(event);
            sb.append(", fragment ");
            sb.append(fragment);
            sb.append(", isConfigChange:");
            sb.append(isConfigChange);
            sb.append(", isRunning:");
            LoginRegisterViewModel loginRegisterViewModel = this.viewModel;
            sb.append(loginRegisterViewModel.step != -1);
            Logger2.info("LoginRegisterProcessChain", sb.toString());

            // Any step other than -1 counts as running; ChainHelper.doHandle sets step to each
            // index it runs.
            if (loginRegisterViewModel.step != -1) {
                isRunning = true;
            }
            if (isRunning && !isConfigChange) {
                Logger2.info("LoginRegisterProcessChain", "fragment " + fragment + " destroy cancel running chain ");
                chainProcessViewPresenterChain.onChainFinish(loginRegisterViewModel, LoginRegisterErrors.fragmentDestroyCancel, "");
            }

        }
    }
}
