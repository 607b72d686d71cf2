/*
 * Runnable with two jobs chosen by state. State 0 is the body of
 * SendValidCodeVMImpl.sendValidCode: flag picks between a guarded send that starts the resend
 * countdown and a plain send. Either way the result is posted to the view model's sendResult.
 * State 1 completes a CallbackToFutureAdapter completer with data and, when flag is set, cancels
 * another future.
 */
package com.jalrovik.login.sendcode;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.util2.CommonUtils;
import java.util.concurrent.Future;
import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.log.Logger;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public final class SendValidCodeTask implements Runnable {
    /**
     * Countdown mode for state 0; cancel-the-future for state 1.
     */
    public final boolean flag;
    public final Object target;
    public final Object data;
    public final Object extra;
    public final int state;

    public SendValidCodeTask(SendValidCodeVMImpl vm, boolean countDown, LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean) {
        this.state = 0;
        this.target = vm;
        this.flag = countDown;
        this.data = loginRegisterSourceInfo;
        this.extra = sendValidCodeBean;
    }

    public SendValidCodeTask(CallbackToFutureAdapter.Completer completer, Object data, boolean cancelFuture, Future future) {
        this.state = 1;
        this.target = completer;
        this.data = data;
        this.flag = cancelFuture;
        this.extra = future;
    }

    @Override
    public final void run() {
        int state = this.state;
        boolean flag = this.flag;
        switch (state) {
            case 0:
                SendValidCodeVMImpl vm = (SendValidCodeVMImpl) this.target;
                LoginRegisterSourceInfo loginInfo = (LoginRegisterSourceInfo) this.data;
                SendValidCodeBean sendData = (SendValidCodeBean) this.extra;
                vm.getClass();
                if (flag) {
                    Logger.info("SendValidCodeVMImpl", "sendValidCode sendValidCodeAndCountDown");
                    // Locks the same monitor as startCountDown and the timer ticks, and the
                    // network call runs inside it. A second countdown send therefore waits until
                    // the first finishes and then, if that one succeeded, finds isCountingDown
                    // true.
                    synchronized (vm) {
                        // A send during a running countdown is refused locally with
                        // validCodeLocalTooFast, reported as a failed start, and never reaches the
                        // network.
                        if (vm.isCountingDown) {
                            Logger.error("SendValidCodeVMImpl", "sendValidCode fail, isCountDown = true ");
                            SendValidCodeVMImpl.reportSendStart(loginInfo.getSourceInfo(), sendData.getValidCodeType(), true, false, "sendValidCode fail, isCountDown = true");
                            SingleLiveEvent<SendValidCodeRequestResult> sendResult = vm.sendResult;
                            sendResult.postValue(new SendValidCodeRequestResult(LoginRegisterErrors.validCodeLocalTooFast));
                        } else {
                            SendValidCodeVMImpl.reportSendStart(loginInfo.getSourceInfo(), sendData.getValidCodeType(), true, true, "");
                            Logger.info("SendValidCodeVMImpl", "sendValidCode start");
                            // Raised before the request. A failure lowers it again; a success
                            // leaves it up until the countdown reaches zero or cancelSendTimer
                            // runs.
                            vm.isCountingDown = true;
                            AccountLoginRepo repo = vm.repository;
                            repo.getClass();
                            SendValidCodeRequestResult result = AccountLoginRepo.sendValidCode(loginInfo, sendData);
                            LoginRegisterChainError loginRegisterChainError = result.getLoginRegisterChainError();
                            // The network outcome is reported with the server and inner codes from
                            // the result's chain error.
                            StatisticsTracker.TrackerHolder.INSTANCE.report(loginInfo.getSourceInfo(), null, CommonUtils.buildValidCodeNetParams(sendData.getValidCodeType(), LoginRegisterTrace.successOrFailName(result.isSuccess()), String.valueOf(loginRegisterChainError.getServerErrorCode()), String.valueOf(loginRegisterChainError.getInnerErrorCode()), loginRegisterChainError.getInnerErrorMsg()));
                            SingleLiveEvent<SendValidCodeRequestResult> sendResult2 = vm.sendResult;
                            sendResult2.postValue(result);
                            // The result is posted in both cases. Only a success starts the
                            // 60-second countdown, and startCountDown can re-enter the monitor
                            // already held here.
                            if (!result.isSuccess()) {
                                vm.isCountingDown = false;
                            } else {
                                vm.startCountDown();
                            }
                        }
                    }
                } else {
                    // No lock and no isCountingDown check or change here, so plain sends are not
                    // throttled and may overlap.
                    Logger.info("SendValidCodeVMImpl", "sendValidCode no countdown");
                    SendValidCodeVMImpl.reportSendStart(loginInfo.getSourceInfo(), sendData.getValidCodeType(), false, true, "");
                    AccountLoginRepo repo2 = vm.repository;
                    repo2.getClass();
                    SendValidCodeRequestResult result2 = AccountLoginRepo.sendValidCode(loginInfo, sendData);
                    SingleLiveEvent<SendValidCodeRequestResult> sendResult3 = vm.sendResult;
                    sendResult3.postValue(result2);
                }
                return;
            default:
                ((CallbackToFutureAdapter.Completer) this.target).set(this.data);
                if (flag) {
                    Future future = (Future) this.extra;
                    future.cancel(true);
                }
                return;
        }
    }
}
