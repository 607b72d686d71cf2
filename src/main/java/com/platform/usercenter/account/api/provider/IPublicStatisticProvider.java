/*
 * ARouter provider contract that initializes four statistics backends from their config objects
 * and then hands out per-app tracking APIs. Each returned API extends ITrack, so all share
 * user-ID, cta and network-request controls and add their own event-reporting method.
 */
package com.platform.usercenter.account.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig;
import com.platform.usercenter.account.api.entity.entity.UcNearMeConfig;
import com.platform.usercenter.account.api.entity.entity.UcNearTrackConfig;
import com.platform.usercenter.account.api.entity.entity.UcTrackConfig;

import java.util.Map;

/**
 * Desc 统计能力接口
 */
public interface IPublicStatisticProvider extends IProvider {

    /**
     * Takes the only config with a long app ID, matching the long parameter of ucTraceApi, while
     * the other three pairs use int.
     */
    boolean initUcTrack(UcTrackConfig config);

    boolean initUcDcsStatistics(UcDcsConfig config);

    boolean initNearTrackStatistics(UcNearTrackConfig config);

    boolean initNearMeStatistics(UcNearMeConfig config);

    /**
     * 获取统计实现
     *
     * @param value appNum
     * @return IUcTrackApi
     */
    IUcTrackApi ucTraceApi(long value);

    /**
     * 获取统计实现
     *
     * @param value appNum
     * @return IUcNearTrackApi
     */
    IUcNearTrackApi ucNearTrackApi(int value);

    /**
     * 获取统计实现
     *
     * @param value appNum
     * @return IUcNearMeApi
     */
    IUcNearMeApi ucNearMeApi(int value);

    /**
     * 获取统计实现
     *
     * @param value appNum
     * @return IDcsTrackApi
     */
    IDcsTrackApi ucDcsTrackApi(int value);

    /**
     * 统计接口
     */
    interface IUcTrackApi extends ITrack {
        /**
         * Adds a custom client ID that can be set, read and cleared separately from the ITrack
         * user ID.
         */
        void track(String eventId, String logType, Map<String, String> extras);

        void setCustomClientId(String clientId);

        void clearCustomClientId();

        String getCustomClientId();
    }

    interface IUcNearTrackApi extends ITrack {

        void commit(String eventId, String logCode, Map<String, String> extras);

    }

    interface IUcNearMeApi extends ITrack {

        /**
         * Unlike the other event methods, takes a leading forceReport flag.
         */
        void onCommon(boolean forceReport, String eventId, String logCode, Map<String, String> extras);

    }

    interface IDcsTrackApi extends ITrack {
        void onCommon(String eventId, String logCode, Map<String, String> extras);
    }

    /**
     * Shared base of all four tracking APIs, holding user-ID, cta and network-request switches.
     */
    interface ITrack {
        void setUserId(String userId);

        String getUserId();

        void clearUserId();

        void cta(boolean cta);

        /**
         * 设置是否允许网络请求
         */
        void enableNetRequest(boolean enable);
    }
}
