/*
 * Picks which channel UCStatistics.onCommon reports to; null counts as default.
 */
package com.platform.usercenter.account.support.statistics.v2;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Desc: 埋点类型
 */
@Keep
public enum StatisticType {
    // 默认
    STATISTIC_DEFAULT,
    // 新版nearx-track
    STATISTIC_TRACK,
    // 默认+新版nearx-track
    BOTH,
    ;
}
