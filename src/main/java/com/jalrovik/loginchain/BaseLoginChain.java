package com.jalrovik.loginchain;

import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;

/**
 * A {@link BaseViewProcessChain} over untyped context and view model, for chains (such as the
 * guide chain) that work through their own hooks: {@link #bindStartParam} stores the start
 * parameter, {@link #onChainStarted} runs before the first step, {@link #onStepChanged} runs each
 * step, {@link #onChainFinished} runs when a stopped chain is taken up again through
 * {@link #resume}, and {@link #onChainFailed} gets the end result of the chain (success or the
 * error of the step that failed).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseLoginChain extends BaseViewProcessChain<Object, Object> {

    public BaseLoginChain(Object context, Object viewModel, ArrayList steps) {
        super(context, viewModel, steps);
    }

    /** End of the chain; the message names the failed step, or is empty on success. */
    public abstract void onChainFailed(Object viewModel, LoginRegisterChainError error, String message);

    /** Stores the start parameter on the view model before anything runs. */
    public abstract void bindStartParam(IChainStartParam startParam, Object viewModel);

    /** The chain is taken up again after it stopped (see {@link #resume}). */
    public abstract void onChainFinished(Object viewModel);

    /** Runs once when the chain starts, before the first step. */
    public abstract void onChainStarted(IChainStartParam startParam, Object viewModel);

    /** Runs the step at the index; subclasses may record the index first. */
    public void onStepChanged(int index, Object viewModel) {
        super.doHandle(index, viewModel);
    }

    @Override
    public final void doHandle(int index, Object data) {
        onStepChanged(index, data);
    }

    @Override
    public final void onPrepare(IChainStartParam startParam, Object data) {
        bindStartParam(startParam, data);
    }

    @Override
    public final void onStart(IChainStartParam startParam, Object data) {
        onChainStarted(startParam, data);
    }

    @Override
    public final void onResume(Object data) {
        onChainFinished(data);
    }

    @Override
    public final void onChainFinish(Object data, LoginRegisterChainError status, String message) {
        onChainFailed(data, status, message);
    }
}
