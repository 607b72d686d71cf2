/*
 * Polls the QR code login check in the background. startCheckTimerSchedule starts a Timer that,
 * every 1.5 seconds, hands a LoginTaskRunnable for the current qid to the AcPushRegistry executor,
 * and cancelSendTimer stops it. qid must be set before starting, and each start replaces the
 * shared sendTimer.
 */
package com.jalrovik.scan;

import android.app.Application;
import android.text.TextUtils;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.accountflow.LoginTaskRunnable;
import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.scan.bean.UIStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @see {@link LoginRegisterViewModel}
 **/
public final class ScanViewModel extends LoginRegisterViewModel {
    /**
     * Only the latest timer is kept. A cancelled Timer cannot be rescheduled, so each start
     * creates a new one.
     */
    public Timer sendTimer = null;

    public ScanViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<UIStatus<GenerateQrCodeResult>> generateQrCodeStatus = new MutableLiveData<>();

    public final MutableLiveData<CheckQrCodeUIStatus> checkQrCodeStatus = new MutableLiveData<>();

    public final AccountUtils qrCodeHelper = new AccountUtils();

    /**
     * If this is empty or null, startCheckTimerSchedule returns after cancelling any old timer,
     * without tracking or polling.
     */
    public String qid;

    public final void cancelSendTimer() {
        if (sendTimer != null) sendTimer.cancel();
        Logger2.info("ScanViewModel", "cancelSendTimer");
    }

    public final void startCheckTimerSchedule(final AcSourceInfo sourceInfoEntity, final LoginRegisterSourceInfo sourceInfo) {
        Logger2.info("ScanViewModel", "startCheckTimerSchedule");
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        // The value is copied once, so later changes to the field do not reach a running task
        // until the next start.
        final String str = qid;
        if (TextUtils.isEmpty(str)) {
            Logger2.info("ScanViewModel", "no qid");
            return;
        }
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "check_qr_start");
        map.put("type", "background");
        tracker.trackEvent(sourceInfoEntity, null, Collections.unmodifiableMap(map));
        // 每1.5秒执行一次检查任务
        sendTimer = new Timer();
        // With delay 0 and period 1500 ms, the first check runs at once, then at 1.5 s, 3 s and so
        // on until cancelled.
        sendTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                Logger2.info("ScanViewModel", "startTimerSchedule");
                // Each tick passes this view model, both source infos and the captured qid to the
                // executor.
                AcPushRegistry.Holder.INSTANCE.executor.execute(new LoginTaskRunnable(ScanViewModel.this, sourceInfoEntity, sourceInfo, str));
            }
        }, 0, 1500);
    }
}
