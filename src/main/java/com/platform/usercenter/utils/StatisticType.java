/*
 * Lists three statistic choices: STATISTIC_DEFAULT, STATISTIC_TRACK and BOTH.
 */
package com.platform.usercenter.utils;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public enum StatisticType {
    STATISTIC_DEFAULT,
    STATISTIC_TRACK,
    BOTH
}
