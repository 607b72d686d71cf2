/*
 * Sends verification codes and runs a 60-second resend countdown for a view model. sendValidCode
 * queues a SendValidCodeTask on the background executor, and send results go to sendResult.
 * Countdown state goes to timerResult as ValidCodeTimerResult values: status 3 with the seconds
 * left on each tick, or status 4 with 0 when it ends or is cancelled. The instance monitor is
 * shared by the task's guarded send, startCountDown and every tick.
 */
package com.jalrovik.login.sendcode;

import com.jalrovik.collection.CollectionUtils;
import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.executor.DefaultExecutorSupplier;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 账户发送验证码
 */
public final class SendValidCodeVMImpl implements SendValidCodeVM {
    public final AccountLoginRepo repository;
    /**
     * Current countdown timer; it is replaced on each start, and ticks from a replaced timer
     * compare against it and stop.
     */
    public Timer timer = null;
    /**
     * Volatile because the background task, the timer thread and cancelSendTimer read and write
     * it, the last without the lock.
     */
    public volatile boolean isCountingDown = false;
    /**
     * Seconds left; reset to 60 on each start and when a countdown finishes.
     */
    public int countDownSeconds = 60;
    public SingleLiveEvent<SendValidCodeRequestResult> sendResult = new SingleLiveEvent<>();
    public final MutableLiveData<ValidCodeTimerResult> timerResult = new MutableLiveData<>();

    public SendValidCodeVMImpl(AccountLoginRepo repository) {
        this.repository = repository;
    }


    /**
     * As the task calls it, isSuccess is false only for a send refused during a countdown.
     */
    public static void reportSendStart(AcSourceInfo sourceInfo, String validCodeType, boolean countDown, boolean isSuccess, String error_msg) {
        String tag = StatisticsTracker.TAG;
        StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
        String countDownParam = String.valueOf(countDown);
        HashMap hashMap = CollectionUtils.createHashMap("log_tag", "account_login_register", 7, "event_id", "receive_code_send_start");
        hashMap.put("type", "background");
        hashMap.put("validcode_type", validCodeType);
        hashMap.put("is_coundown", countDownParam);
        hashMap.put("result_id", LoginRegisterTrace.successOrFailName(isSuccess));
        hashMap.put("error_msg", error_msg);
        tracker.report(sourceInfo, null, Collections.unmodifiableMap(hashMap));
    }


    @Override
    public final void sendValidCode(LoginRegisterSourceInfo loginInfo, SendValidCodeBean sendData, boolean countdown) {
        // Returns at once; the send, its throttling and the posting of the result run on the
        // background executor.
        DefaultExecutorSupplier.Holder.INSTANCE.backgroundWork.execute(new SendValidCodeTask(this, countdown, loginInfo, sendData));
    }


    @Override
    public final SingleLiveEvent<SendValidCodeRequestResult> getSendResult() {
        return sendResult;
    }

    /** Called when the owning view model is cleared: stops the countdown timer. */
    public final void onCleared() {
        cancelSendTimer();
    }

    public final void cancelSendTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        // Status 4 is also what a finished countdown posts, so observers see a cancel as the end
        // of the countdown; isCountingDown is cleared too, so a later send is accepted.
        this.isCountingDown = false;
        this.timerResult.postValue(new ValidCodeTimerResult(4, 0));
        Logger.info("SendValidCodeVMImpl", "cancelSendTimer");
    }

    public final ValidCodeTimerResult getCountDownResult() {
        // LiveData.getValue returns only values already dispatched, so a tick just posted from the
        // timer thread may not show yet. Before any value exists the result is status 1 with 0
        // seconds.
        ValidCodeTimerResult seconds = this.timerResult.getValue();
        return seconds == null ? new ValidCodeTimerResult(1, 0) : seconds;
    }

    public final synchronized void startCountDown() {
        Timer timer = this.timer;
        // Cancelling the previous timer keeps a single countdown ticking when a new one starts.
        if (timer != null) {
            timer.cancel();
        }
        this.countDownSeconds = 60;
        final Timer countTimer = new Timer();
        this.timer = countTimer;
        // With delay 0 and period 1000 ms, the first tick runs at once and posts (3, 59). The tick
        // about 59 seconds later takes the count from 1 to 0, resets it to 60, clears
        // isCountingDown and posts (4, 0).
        this.timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                synchronized (SendValidCodeVMImpl.this) {
                    // A tick already under way when its timer was replaced returns here without
                    // touching the shared state.
                    if (SendValidCodeVMImpl.this.timer != countTimer) {
                        return;
                    }
                    SendValidCodeVMImpl.this.countDownSeconds = SendValidCodeVMImpl.this.countDownSeconds - 1;
                    if (SendValidCodeVMImpl.this.countDownSeconds <= 0) {
                        SendValidCodeVMImpl.this.countDownSeconds = 60;
                        if (SendValidCodeVMImpl.this.timer != null) {
                            SendValidCodeVMImpl.this.timer.cancel();
                        }
                        SendValidCodeVMImpl.this.isCountingDown = false;
                        SendValidCodeVMImpl.this.timerResult.postValue(new ValidCodeTimerResult(4, 0));
                        Logger.info("SendValidCodeVMImpl", "countDown 0");
                    } else {
                        SendValidCodeVMImpl.this.timerResult.postValue(new ValidCodeTimerResult(3, SendValidCodeVMImpl.this.countDownSeconds));
                    }
                }
            }
        }, 0L, 1000L);
    }
}
