/*
 * Drives sending of a verification code and the resend countdown that follows it, publishing
 * results through two LiveData streams. A send requested on the main thread runs on the network
 * thread. With countdown enabled, the send is refused while a countdown is active; otherwise it
 * calls the repository, posts the request result and, on success, starts a one-second Timer. Each
 * tick lowers count and posts the remaining seconds until the countdown ends and the resend state
 * is posted. The isCountDown flag, count and the timer are shared by the network, background and
 * timer threads, guarded by synchronized methods plus the volatile flag.
 */
package com.platform.account.sign.chain.sendvalidcode;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.ValidecodeLoginTrace;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.livedata.UnPeekLiveData;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.login.repository.AccountLoginRepo;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Timer;
import java.util.TimerTask;

public class SendValidCodeVMImpl implements ISendValidCodeVM {

    private static final String TAG = "SendValidCodeVMImpl";
    /**
     * Performs the actual send request and returns its result directly, which is why every call to
     * it here runs on a worker thread rather than the main thread.
     */
    private final AccountLoginRepo accountLoginRepo;

    /**
     * count down timer
     */
    private Timer countDownTimer = null;

    /**
     * Countdown length in timer ticks; with the one-second period set in startTimerSchedule this
     * is 60 seconds.
     */
    private final int maxCountDown = 60;
    /**
     * Remaining ticks, read by postUpdateSendCountDown for the posted value; reset to maxCountDown
     * whenever a timer starts or a countdown ends.
     */
    private int count = maxCountDown;
    /**
     * True from the moment a countdown send is accepted, before the network call, until the
     * request fails, the countdown reaches zero or the timer is cancelled; volatile because
     * cancelSendTimer writes it outside the object lock.
     */
    private volatile boolean isCountDown = false;

    /**
     * record send validcode result
     */
    private UnPeekLiveData<SendValidCodeRequestResult> sendValidCodeResultLiveData = new UnPeekLiveData<>();

    /**
     * record count down timer
     */
    private final MutableLiveData<ValidCodeTimerResult> validCodeTimerResultLiveData = new MutableLiveData<>();

    public SendValidCodeVMImpl(AccountLoginRepo accountLoginRepo) {
        this.accountLoginRepo = accountLoginRepo;
    }

    @Override
    public void cancelTimer() {
        cancelSendTimer();
    }

    @Override
    public ValidCodeTimerResult getCurrentValidCodeTimerResult() {
        // Falls back to the same state postNotSendState posts when nothing has been posted yet, so
        // callers never receive null.
        ValidCodeTimerResult value = validCodeTimerResultLiveData.getValue();
        if (value == null) {
            return new ValidCodeTimerResult(1, 0);
        } else {
            return value;
        }
    }

    /**
     * cancel timer, post repeat send state
     */
    private void cancelSendTimer() {
        // countDownTimer is null until the first countdown starts; cancel stops further ticks, but
        // the field keeps the old Timer until startTimerSchedule replaces it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Posts the repeat-send state even when no timer exists. isCountDown is cleared here,
        // so a later send with countdown is accepted.
        isCountDown = false;
        postRepeatSend();
        AccountLogUtil.i(TAG, "cancelSendTimer");
    }

    /**
     * send message count down
     * post count down state, or repeat send state when finished
     */
    private synchronized void countDown() {
        // Runs once per tick on the Timer thread. Starting from 60, the first tick (fired
        // immediately) posts 59, the 59th posts 1, and the 60th, about 59 seconds after start,
        // takes count to 0 and ends the countdown.
        if (--count <= 0) {
            // Restores the full length so the next countdown starts again from 60.
            count = maxCountDown;
            // Timer allows cancelling from inside its own running task; the current tick finishes
            // and no further ticks run.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            isCountDown = false;
            postRepeatSend();
            AccountLogUtil.i(TAG, "countDown 0");
        } else {
            postUpdateSendCountDown();
        }
    }

    @Override
    public LiveData<SendValidCodeRequestResult> getSendValidCodeRequestLiveData() {
        return sendValidCodeResultLiveData;
    }

    /**
     * post repeat send state
     */
    private void postRepeatSend() {
        // postValue hands the value to the main thread, so these state posts can be made from the
        // Timer, network or background threads; if several are posted before delivery, observers
        // see only the last one.
        validCodeTimerResultLiveData.postValue(new ValidCodeTimerResult(4, 0));
    }

    /**
     * post count down state with remaining seconds
     */
    private void postUpdateSendCountDown() {
        validCodeTimerResultLiveData.postValue(new ValidCodeTimerResult(3, count));
    }

    @Override
    public MutableLiveData<ValidCodeTimerResult> getValidCodeTimerResultLiveData() {
        return validCodeTimerResultLiveData;
    }

    /**
     * Uploads the send-start trace event; success false with a fail message marks a send refused
     * locally, while the network outcome is traced separately after the request.
     */
    public static void receiveCodeSendStart(AcSourceInfo acSourceInfo, String validCodeType, boolean isNeedCountDown,
                                            boolean success, String fail) {
        AcTraceManager.getInstance().upload(acSourceInfo,
                ValidecodeLoginTrace.receiveCodeSendStart(validCodeType, String.valueOf(isNeedCountDown),
                        AcLoginRegisterCommonTrace.getResultIdValue(success), fail));
    }

    /**
     * Synchronized with countDown and startCountDownImpl so checking and setting isCountDown
     * cannot interleave with a tick or a manual countdown start; the lock is also held across the
     * repository call.
     */
    private synchronized void sendValidCodeAndCountDown(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean sendValidCodeBean) {
        // A countdown send while a countdown or an earlier send is still active is answered with
        // SEND_VALIDCODE_LOCAL_TOO_FAST and never reaches the repository.
        if (isCountDown) {
            AccountLogUtil.e(TAG, "sendValidCode fail, isCountDown = true ");
            receiveCodeSendStart(sourceInfo.getSourceInfo(), sendValidCodeBean.getValidCodeType(), true, false, "sendValidCode fail, isCountDown = true");
            sendValidCodeResultLiveData.postValue(new SendValidCodeRequestResult(LoginRegisterErrorConstants.SEND_VALIDCODE_LOCAL_TOO_FAST));
            return;
        }
        receiveCodeSendStart(sourceInfo.getSourceInfo(), sendValidCodeBean.getValidCodeType(), true, true, "");
        AccountLogUtil.i(TAG, "sendValidCode start");
        // Set before the request so the flag also covers the time the request is in flight.
        isCountDown = true;
        SendValidCodeRequestResult sendValidCodeRequestResult = accountLoginRepo.sendValidCode(sourceInfo, sendValidCodeBean);
        LoginRegisterChainError loginRegisterChainError = sendValidCodeRequestResult.getLoginRegisterChainError();
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(),
                ValidecodeLoginTrace.receiveCodeNetResult(sendValidCodeBean.getValidCodeType(),
                        AcLoginRegisterCommonTrace.getResultIdValue(sendValidCodeRequestResult.isSuccess()),
                        String.valueOf(loginRegisterChainError.getServerErrorCode()), String.valueOf(loginRegisterChainError.getInnerErrorCode()),
                        loginRegisterChainError.getInnerErrorMsg()));
        // The result is posted before the countdown decision, so observers receive both failures
        // and successes; on success the first tick follows immediately.
        sendValidCodeResultLiveData.postValue(sendValidCodeRequestResult);
        // 失败
        if (!sendValidCodeRequestResult.isSuccess()) {
            // Clearing the flag on failure lets the user retry at once without waiting for a
            // countdown.
            isCountDown = false;
            return;
        }
        // 开始倒计时
        startTimerSchedule();
    }

    private synchronized void startCountDownImpl() {
        if (isCountDown) {
            AccountLogUtil.w(TAG, "startCountDownImpl isCountDown true");
            return;
        }
        isCountDown = true;
        startTimerSchedule();
    }

    // 倒计时
    private void startTimerSchedule() {
        // Stops any earlier Timer before the new one starts, so two timers do not both lower
        // count.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // count is reset here and not left to countDown, because a timer stopped by
        // cancelSendTimer leaves count partway down.
        count = maxCountDown;
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Delay 0 and period 1000 ms: the first tick runs at once, then one runs each
                // second on the Timer's own thread.
                countDown();
            }
        }, 0, 1000);
    }

    /**
     * post no code send request state
     */
    @Override
    public void postNotSendState() {
        validCodeTimerResultLiveData.postValue(new ValidCodeTimerResult(1, 0));
    }

    /**
     * post sending code request state
     */
    @Override
    public void postSendingCodeState() {
        validCodeTimerResultLiveData.postValue(new ValidCodeTimerResult(2, 0));
    }

    /**
     * reset
     */
    @Override
    public void resetSendValidCodeRequestLiveData() {
        // Replaces the stream rather than clearing it, so observers registered on the previous
        // instance stop receiving results; getSendValidCodeRequestLiveData must be called again to
        // observe the new one.
        sendValidCodeResultLiveData = new UnPeekLiveData<>();
    }

    /**
     * 发送验证码
     *
     * @param isNeedCountDown true：需倒计时重试  false：无需倒计时
     */
    @MainThread
    @Override
    public void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean sendValidCodeBean, boolean isNeedCountDown) {
        // The request runs on the network thread so the main-thread caller returns immediately;
        // the result arrives later through getSendValidCodeRequestLiveData.
        AccountAppExecutors.get().networkThread().execute(() -> {
            if (isNeedCountDown) {
                AccountLogUtil.i(TAG, "sendValidCode sendValidCodeAndCountDown");
                sendValidCodeAndCountDown(sourceInfo, sendValidCodeBean);
            } else {
                AccountLogUtil.i(TAG, "sendValidCode no countdown");
                sendValidCode(sourceInfo, sendValidCodeBean);
            }
        });
    }

    /**
     * Sends without reading or setting isCountDown or the timer, so it is never refused as too
     * fast and starts no countdown; unlike the countdown path it uploads no network-result trace.
     */
    private void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean sendValidCodeBean) {
        receiveCodeSendStart(sourceInfo.getSourceInfo(), sendValidCodeBean.getValidCodeType(), false, true, "");
        SendValidCodeRequestResult sendValidCodeRequestResult = accountLoginRepo.sendValidCode(sourceInfo, sendValidCodeBean);
        sendValidCodeResultLiveData.postValue(sendValidCodeRequestResult);
    }

    /**
     * 开始定时器
     */
    @Override
    public void startCountDown() {
        // Starts a countdown without sending, on the background thread; startCountDownImpl ignores
        // the call if a countdown is already running.
        AccountAppExecutors.get().backgroundThread().execute(this::startCountDownImpl);
    }
}
