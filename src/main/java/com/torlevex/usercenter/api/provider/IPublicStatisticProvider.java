/*
 * Analytics contract: two gates decide from a UcTrackConfig or a UcDcsConfig whether an event
 * should be recorded, and four factory methods return trackers selected by an int region or a long
 * type. Every tracker shares the StatisticApi user-id and switch calls. The DcsTrack, NearMe and
 * Trace variants each add their own event call, and the NearMe one takes an extra enter-or-exit
 * flag.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig;
import com.platform.usercenter.account.api.entity.entity.UcTrackConfig;

import java.util.Map;

public interface IPublicStatisticProvider extends IProvider {

    /**
     * 是否统计该事件
     */
    boolean shouldTrackEvent(UcTrackConfig trackCongfig);
    boolean shouldTrackCommon(UcDcsConfig dcsConfig);


    /**
     * 统计
     */
    interface StatisticApi {

        /**
         * 设置用户的唯一ID
         */
        void setUserId(String ssoId);

        /**
         * 清除用户的唯一ID
         */
        void clearUserId();

        /**
         * 网络请求采集开关
         */
        void enableNetRequest(boolean enable);

        /**
         * cta 开关
         */
        void cta(boolean enable);

    }


    NearTrackApi ucNearTrackApi(int region);
    DcsTrackApi ucDcsTrackApi(int region);
    NearMeApi ucNearMeApi(int region);
    TraceApi ucTraceApi(long type);

    /**
     * Adds nothing to StatisticApi, so this tracker offers only the user-id and switch calls.
     */
    interface NearTrackApi extends StatisticApi {

    }

    interface DcsTrackApi extends StatisticApi {
        void onCommon(String tag, String event, Map<String, String> eventMap);
    }

    interface NearMeApi extends StatisticApi {
        void onCommon(boolean enterOrExit, String tag, String event, Map<String, String> eventMap);
    }

    interface TraceApi extends StatisticApi {
        void track(String ruletag, String desc, Map<String, String> map);

    }



}
