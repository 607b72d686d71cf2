/*
 * Runs the QR login flow behind the scan page. generateQrCode fetches a code on the network
 * executor and publishes LOADING, then SUCCESS or ERROR, through uiStatus; on success it stores
 * the qid. startCheckTimerSchedule polls that qid's status every 1500 ms and posts a new
 * CheckQrCodeUIStatus only when the status changes. CONFIRMED, CANCELED_AUTHORIZE and timeout stop
 * the timer. Cancel and timeout also post ERROR, which lets generateQrCode run again. mCurrentQid
 * is written from both the caller's thread and the network thread.
 */
package com.platform.account.sign.login.scan.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.sign.ScanLoginTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.scan.repository.AccountScanRepo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ScanViewModel extends LoginRegisterCommViewModel {
    private static final String TAG = "ScanViewModel";

    /**
     * Period between polls in milliseconds; the first poll runs with no delay.
     */
    private static final long DELAY_TIME = 1500;
    /**
     * Holds the current polling timer; each start replaces it, so normally one is active.
     */
    private Timer countDownTimer = null;

    /**
     * Page state of the code request; it is null until the first generateQrCode call.
     */
    private final MutableLiveData<UIStatus<GenerateQrCodeResult>> uiStatus = new MutableLiveData<>();
    private final MutableLiveData<CheckQrCodeUIStatus> circulateCheckResultLiveData = new MutableLiveData<>();


    private AccountScanRepo mRepo;
    private String mCurrentQid;

    public ScanViewModel(@NonNull Application application) {
        super(application);
        mRepo = new AccountScanRepo();
    }

    // 生成二维码
    public void generateQrCode(AcSourceInfo sourceInfo, LoginRegisterSourceInfo gatewaySourceInfo, String scene) {
        // The request goes ahead only when there is no status yet or the last one was ERROR; while
        // LOADING or SUCCESS the call returns at once.
        if (uiStatus.getValue() != null && uiStatus.getValue().getPageStatus() != UIStatus.Status.ERROR) {
            return;
        }
        // Clears the old qid so that a poll started while loading finds none and does not run.
        mCurrentQid = null;
        uiStatus.postValue(new UIStatus<>(UIStatus.Status.LOADING));
        // The device id is read on the calling thread and captured by the task.
        String duid = AccountStdIdUtil.getDUID(getApplication());
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(sourceInfo, ScanLoginTrace.generateReq());
            AcNetResponse<GenerateQrCodeResult, Object> acNetResponse = mRepo.generateQrCode(gatewaySourceInfo, duid, new GenerateQrCodeRequest(scene));
            // Success needs both the success flag and non-null data; anything else ends in ERROR.
            boolean isSuccess = acNetResponse.isSuccess() && acNetResponse.getData() != null;
            AcTraceManager.getInstance().upload(sourceInfo, ScanLoginTrace.generateResp(isSuccess + ""));
            if (isSuccess) {
                mCurrentQid = acNetResponse.getData().getQid();
                uiStatus.postValue(new UIStatus<>(acNetResponse.getData(), UIStatus.Status.SUCCESS));
            } else {
                mCurrentQid = null;
                uiStatus.postValue(new UIStatus<>(UIStatus.Status.ERROR));
            }
        });
    }

    // 开启定时轮询检查任务
    public void startCheckTimerSchedule(AcSourceInfo acSourceInfo, LoginRegisterSourceInfo loginRegisterSourceInfo) {
        AccountLogUtil.i(TAG, "startCheckTimerSchedule");
        // A cancelled java.util.Timer cannot be reused, so the old one is stopped and a new Timer
        // is created below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The qid is captured once, and every tick of this timer polls it even if mCurrentQid
        // changes later.
        String qid = getCurrentQid();
        if (TextUtils.isEmpty(qid)) {
            AccountLogUtil.i(TAG, "no qid");
            return;
        }
        AcTraceManager.getInstance().upload(acSourceInfo, ScanLoginTrace.checkQrStart());
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AccountLogUtil.i(TAG, "startTimerSchedule");
                checkQrCode(acSourceInfo, loginRegisterSourceInfo, qid);
            }
        }, 0, DELAY_TIME);
    }

    // 取消检查二维码状态的Timer定时任务
    public void cancelCheckTimer() {
        // The field is not cleared, so calling this again, or with no timer, only logs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AccountLogUtil.i(TAG, "cancelSendTimer");
    }

    public void cancelQrCodeLogin(LoginRegisterSourceInfo gatewaySourceInfo) {
        // The qid is read on the caller's thread. The request is fire-and-forget, and its result
        // is only logged.
        String qid = getCurrentQid();
        AccountAppExecutors.get().networkThread().execute(() -> {
            String duid = AccountStdIdUtil.getDUID(getApplication());
            AcNetResponse<Object, Object> acNetResponse = mRepo.cancelQrCodeLogin(gatewaySourceInfo, duid, qid);
            AccountLogUtil.e(TAG, "cancelQrCodeLogin result: isSuccess = " + acNetResponse.isSuccess());
        });
    }

    // 检查二维码
    private void checkQrCode(AcSourceInfo sourceInfo, LoginRegisterSourceInfo gatewaySourceInfo, String qid) {
        String duid = AccountStdIdUtil.getDUID(getApplication());
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTraceManager.getInstance().upload(sourceInfo, ScanLoginTrace.checkQrReq());
            AcNetResponse<CheckQrCodeResult, Object> acNetResponse = mRepo.checkQrCode(gatewaySourceInfo, duid, new CheckQrCodeRequest(qid));
            AcTraceManager.getInstance().upload(sourceInfo, ScanLoginTrace.checkQrResp(acNetResponse.isSuccess() + ""));
            // The new status is compared with the last value delivered by the live data, so
            // repeated identical responses post nothing.
            CheckQrCodeUIStatus preResult = circulateCheckResultLiveData.getValue();
            QrCodeStatus preQrCodeStatus = null;
            if (preResult != null) {
                preQrCodeStatus = preResult.getPageStatus();
            }
            if (acNetResponse.isSuccess()) {
                handleCheckQrCodeSuccess(acNetResponse.getData(), preQrCodeStatus);
            } else if (acNetResponse.getCode() == 2310503) {
                // 二维码超时
                handleCheckQrCodeTimeout(preQrCodeStatus);
            }
        });
    }

    private void handleCheckQrCodeSuccess(CheckQrCodeResult checkQrCodeResult, QrCodeStatus preQrCodeStatus) {
        QrCodeStatus qrCodeStatus;
        try {
            // The server string must match an enum name exactly. An unknown name, or a null one,
            // leaves the status null, so nothing is posted and polling continues.
            qrCodeStatus = QrCodeStatus.valueOf(checkQrCodeResult.getQrCodeStatus());
        } catch (Exception e) {
            qrCodeStatus = null;
        }
        // 只有状态发生变化才进行发送
        if (qrCodeStatus != null && !qrCodeStatus.equals(preQrCodeStatus)) {
            circulateCheckResultLiveData.postValue(new CheckQrCodeUIStatus(checkQrCodeResult, qrCodeStatus));
        }

        // The fragment navigates on CONFIRMED; CANCELED_AUTHORIZE also posts ERROR, so the page
        // shows the retry overlay and generateQrCode will accept a new request.
        if (qrCodeStatus == QrCodeStatus.CONFIRMED) {
            //登录成功，则关闭Timer
            cancelCheckTimer();
        } else if (qrCodeStatus == QrCodeStatus.CANCELED_AUTHORIZE) {
            //取消登录，则关闭Timer
            cancelCheckTimer();
            uiStatus.postValue(new UIStatus<>(UIStatus.Status.ERROR));
        }
    }

    private void handleCheckQrCodeTimeout(QrCodeStatus preQrCodeStatus) {
        // 只有状态发生变化才进行发送
        if (!Objects.equals(preQrCodeStatus, QrCodeStatus.TIMEOUT)) {
            circulateCheckResultLiveData.postValue(new CheckQrCodeUIStatus(QrCodeStatus.TIMEOUT));
            uiStatus.postValue(new UIStatus<>(UIStatus.Status.ERROR));
        }
        // The timer is stopped even when TIMEOUT was already posted.
        cancelCheckTimer();
    }

    /**
     * The fragment observes this stream to switch between the loading, success and error overlays.
     */
    public MutableLiveData<UIStatus<GenerateQrCodeResult>> getGenerateQrCodeResultLiveData() {
        return uiStatus;
    }

    public MutableLiveData<CheckQrCodeUIStatus> getCirculateCheckResultLiveData() {
        return circulateCheckResultLiveData;
    }

    public String getCurrentQid() {
        return mCurrentQid;
    }

    /**
     * Replaces the qid that the next startCheckTimerSchedule and cancelQrCodeLogin will use;
     * timers already running keep their captured value.
     */
    public void setCurrentQid(String mCurrentQid) {
        this.mCurrentQid = mCurrentQid;
    }

}
