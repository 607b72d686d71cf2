/*
 * Links one handler run back to its chain. When the handler finishes, it logs the elapsed time,
 * reports the step's end, then passes the result to handleStepResult.
 */
package com.jalrovik.loginchain;

import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class ProcessCallback implements ChainCallback {
    public final long startTime;
    public final BaseViewProcessChain chain;
    public final ProcessHandler handler;
    public final Object data;
    public final int index;

    public ProcessCallback(BaseViewProcessChain baseViewProcessChain, long currentTimeMillis, ProcessHandler processHandler, int i, Object obj) {
        this.chain = baseViewProcessChain;
        this.startTime = currentTimeMillis;
        this.handler = processHandler;
        this.index = i;
        this.data = obj;
    }

    /**
     * onPresenterEnd must run before handleStepResult, which may start the next step at once, so
     * each end event comes before the next start event. The name is read again from the chain's
     * list at index.
     */
    @Override
    public void onFinish(LoginRegisterChainError status) {
        BaseViewProcessChain baseViewProcessChain = this.chain;
        Logger2.debug("BaseViewProcessChain", "onFinish chainProcessViewPresenter cost:" + (System.currentTimeMillis() - this.startTime) + ", " + this.handler);
        baseViewProcessChain.onPresenterEnd(this.index, ((ProcessHandler) baseViewProcessChain.steps.get(this.index)).getName(), this.data);
        baseViewProcessChain.handleStepResult(status, this.index);
    }
}
