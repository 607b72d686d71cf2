/*
 * Singleton facade that forwards statistics calls to a replaceable IStatistics delegate,
 * StatisticsUtil by default. Each forwarding method except setNearxTrackNetEnable first checks
 * existInstall() and returns early when no delegate is set. The V2 methods also require the
 * delegate to implement IStatisticsV2 and log a warning otherwise. onBaseEvent and the overloads
 * taking a pageID have empty bodies, so those calls are dropped.
 */
package com.platform.usercenter.account.support.webview;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.heytap.service.accountsdk.IStatistics;
import com.platform.usercenter.account.support.statistics.StatisticsUtil;
import com.platform.usercenter.account.support.statistics.v2.IStatisticsV2;

import java.util.Map;

public class StatisticsManager implements IStatisticsV2 {

    private static final String TAG = "StatisticsManager";

    /**
     * The delegate. Null disables forwarding, and setInstall can swap it at any time.
     */
    private IStatistics install;

    /**
     * Private, so the only instance is the one SingletonHolder builds, starting with a
     * StatisticsUtil delegate.
     */
    private StatisticsManager() {
        setInstall(new StatisticsUtil());
    }

    public void setInstall(IStatistics install) {
        this.install = install;
    }

    /**
     * Returns true when there is no delegate. Guards below return early on true, and getAppCode
     * returns 0 in that case.
     */
    public boolean existInstall() {
        return install == null;
    }

    public static StatisticsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Empty: base events are accepted and dropped without reaching the delegate.
     */
    @Override
    public void onBaseEvent(Context activity, String path, String event, String page, String prevPage, Map<String, String> values) {

    }

    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> keyValues) {
        if (existInstall()) {
            return;
        }
        install.onKVEvent(context, eventID, keyValues);
    }

    @Override
    public void onKVEventStart(Context context, String eventID, Map<String, String> keyValues) {
        if (existInstall()) {
            return;
        }
        install.onKVEventStart(context, eventID, keyValues);
    }

    @Override
    public void onKVEventEnd(Context context, String eventID) {
        if (existInstall()) {
            return;
        }
        install.onKVEventEnd(context, eventID);
    }

    @Override
    public void uploadNowV2() {
        if (existInstall()) {
            return;
        }
        // A delegate that implements only IStatistics cannot upload, so the call is logged as a
        // warning and skipped.
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).uploadNowV2();
        } else {
            Logger2.warn(TAG, "IStatisticsV2 not install uploadNowV2 ");
        }
    }

    @Override
    public void onCommonV2(Context context, String category, String eventID, Map<String, String> keyValues) {
        if (existInstall()) {
            // Reached only when existInstall() is true, so the message always reads existInstall()
            // = true.
            Logger2.debug(TAG, "existInstall() = " + existInstall());
            return;
        }
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).onCommonV2(context, category, eventID, keyValues);
        } else {
            Logger2.warn(TAG, "IStatisticsV2 not install onCommonV2 ");
        }
    }

    /**
     * There is no existInstall() guard here; a null delegate fails the instanceof test and takes
     * the warning branch.
     */
    @Override
    public void setNearxTrackNetEnable(boolean enable) {
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).setNearxTrackNetEnable(enable);
        } else {
            Logger2.warn(TAG, "IStatisticsV2 not install setNearxTrackNetEnable ");
        }
    }

    @Override
    public void onKVEventV2(Context context, String eventID, Map<String, String> map) {
        if (existInstall()) {
            return;
        }
        if (install instanceof IStatisticsV2) {
            ((IStatisticsV2) install).onKVEventV2(context, eventID, map);
        } else {
            Logger2.warn(TAG, "IStatisticsV2 not install onKVEventV2 ");
        }
    }

    @Override
    public void onCommon(Context context, String eventID, String label, Map<String, String> keyValues, boolean isRealTime) {
        if (existInstall()) {
            Logger2.debug(TAG, "existInstall() = " + existInstall());
            return;
        }
        install.onCommon(context, eventID, label, keyValues, isRealTime);
    }

    /**
     * This and the following pageID overloads are empty, so such calls never reach the delegate,
     * even when one is set.
     */
    @Override
    public void onCommon(Context context, String pageID, String category, String eventID, String label, Map<String, String> keyValues) {

    }

    @Override
    public void onCommon(Context context, String pageID, String category, String eventID, String label, Map<String, String> keyValues, boolean isRealTime) {

    }

    @Override
    public void onEvent(Context context, String pageID, String eventID, String label, Map<String, String> mapKeyAndValue) {

    }

    @Override
    public void onKVEvent(Context context, String pageID, String eventID, String label, Map<String, String> keyValues) {

    }

    @Override
    public void onKVEventEnd(Context context, String pageID, String eventID, String label) {

    }

    @Override
    public void onKVEventStart(Context context, String pageID, String eventID, String label, Map<String, String> keyValues) {

    }

    @Override
    public void setSsoID(Context context, String guid) {
        if (existInstall()) {
            return;
        }
        this.install.setSsoID(context, guid);
    }

    @Override
    public void removeSsoID(Context context) {
        if (existInstall()) {
            return;
        }
        install.removeSsoID(context);
    }

    @Override
    public void onError(Context context) {
        if (existInstall()) {
            return;
        }
        install.onError(context);
    }

    @Override
    public int getAppCode(Context context) {
        // With no delegate the result is 0 rather than an exception.
        if (existInstall()) {
            return 0;
        }
        return install.getAppCode(context);
    }

    @Override
    public void onDebug(Context context, boolean isDebug) {
        if (existInstall()) {
            return;
        }
        install.onDebug(context, isDebug);
    }


    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    public static class SingletonHolder {
        private static StatisticsManager INSTANCE = new StatisticsManager();
    }
}
