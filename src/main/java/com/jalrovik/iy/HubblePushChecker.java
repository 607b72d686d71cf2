/*
 * Decides whether cached request statistics should be flushed, and records wallet card query
 * results with their timing. The dao field holds a HubbleDao when built by the one-argument
 * constructor and an AcWalletCardHelper when built by the two-argument one. checkIfNeedPushData
 * casts it to HubbleDao and onQueryResult casts it to AcWalletCardHelper, so each method needs an
 * instance from the matching constructor or the cast throws ClassCastException. lastPushTime is
 * the last push moment in the first use and the query start time in the second.
 */
package com.jalrovik.iy;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.heytap.common.Logger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.okhttp.extension.hubble.HubbleDao;
import com.heytap.okhttp.extension.hubble.HubbleEntity;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class HubblePushChecker {

    public final Object dao;
    /**
     * Zero means no check has run yet, and checkIfNeedPushData treats that as its first call.
     */
    public long lastPushTime;

    public HubblePushChecker(HubbleDao hubbleDao) {
        Intrinsics.checkNotNullParameter(hubbleDao, "dao");
        this.dao = hubbleDao;
    }

    /**
     * The first call judges by the total cached request count, and every later call judges by
     * elapsed time. When the answer is yes, the method fetches the database and runs a transaction
     * on it.
     */
    public void checkIfNeedPushData(Logger appLogger) {
        boolean needPush;
        Intrinsics.checkNotNullParameter(appLogger, "logger");
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder("HubbleDaoCheckStrategy: checkIfNeedPushData: realIntervalTime = ");
        // The interval is fixed at 10 minutes and the count threshold at 100; both are logged here
        // and then used as literals below.
        long intervalMinutes = 10L;
        sb.append(intervalMinutes);
        sb.append("\uff0c realHubbleCacheMinSize = ");
        sb.append(100);
        Logger.log(appLogger, "HubbleLog", sb.toString());
        HubbleDao hubbleDao = (HubbleDao) this.dao;
        boolean timeExceeded = true;
        // On the first call the clock starts now whatever the outcome, and call_cnt is summed over
        // all cached entities. For example, entities with 40 and 70 calls give 110, which reaches
        // 100, so data is pushed; 40 and 50 give 90, and nothing is pushed.
        if (this.lastPushTime == 0) {
            this.lastPushTime = currentTimeMillis;
            int callCount = 0;
            for (HubbleEntity entity : hubbleDao.getAllHubbleEntity()) {
                callCount += entity.getCall_cnt();
            }
            if (callCount < 100) {
                Logger.log(appLogger, "HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is less than the cache threshold ");
                needPush = false;
            } else {
                Logger.log(appLogger, "HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is more than the cache threshold ");
                needPush = true;
            }
        } else {
            // On later calls, 10 minutes is 600000 ms and the gap must be strictly greater. With
            // lastPushTime 1000000 and now 1700000, the gap of 700000 pushes and moves
            // lastPushTime to 1700000. A gap of exactly 600000 does not push and keeps the old
            // time.
            if (currentTimeMillis - this.lastPushTime > intervalMinutes * 60 * 1000) {
                Logger.log(appLogger, "HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is more than the threshold  ");
                this.lastPushTime = currentTimeMillis;
            } else {
                Logger.log(appLogger, "HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is less than the threshold  ");
                timeExceeded = false;
            }
            needPush = timeExceeded;
        }
        Logger.log(appLogger, "HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: needPush = " + needPush);
        if (needPush) {
            Logger.log(appLogger, "HubbleLog", "HubbleDaoCheckStrategy: pushData");
            for (HubbleEntity entity : hubbleDao.getAllHubbleEntity()) {
            }
            try {
                // A null database skips the transaction. An exception thrown while fetching the
                // database or running the transaction is logged through the dao's own logger and
                // not rethrown.
                TapDatabase tapDatabase = hubbleDao.database.getValue();
                if (tapDatabase != null) {
                    tapDatabase.transaction(new AccountLogHelper()::onDatabaseEvent);
                }
            } catch (Exception e) {
                Logger.logError(hubbleDao.logger, "HubbleLog", "HubbleDao: dropAllHubbleData sqlite error");
            }
        }
    }

    /**
     * Builds a successful WalletCardInfo with code -322070 and stores it on the helper as
     * cardInfo. It then sends a tracking event whose msg is the milliseconds elapsed since the
     * constructor's start time.
     */
    public void onQueryResult(WltQueryResult wltQueryResult) {
        Logger2.log("AcWalletCardHelper", "queryCards onQueryResult, is pre query");
        WalletCardInfo walletCardInfo = new WalletCardInfo(true, wltQueryResult, -322070, "query card success");
        AcWalletCardHelper acWalletCardHelper = (AcWalletCardHelper) this.dao;
        acWalletCardHelper.cardInfo = walletCardInfo;
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
        AcSourceInfo acSourceInfo = acWalletCardHelper.sourceInfo;
        String code = String.valueOf(-322070);
        // For example, a start time of 1000 and a current time of 1450 give msg 450.
        String elapsed = String.valueOf(System.currentTimeMillis() - this.lastPushTime);
        HashMap createMap = CallbackHelper.createMap("method_id", "step_nfcTime_result", 8, "log_tag", "account_exist");
        createMap.put("event_id", "exit_account_step_result");
        createMap.put("type", "background");
        createMap.put("step", "nfcTime");
        createMap.put("result", "query");
        createMap.put("code", code);
        createMap.put("msg", elapsed);
        // The map is wrapped read-only before the tracker receives it.
        statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(createMap));
    }

    /**
     * Unlike the other constructor, this one does not reject a null argument.
     */
    public HubblePushChecker(AcWalletCardHelper acWalletCardHelper, long startTime) {
        this.dao = acWalletCardHelper;
        this.lastPushTime = startTime;
    }
}
