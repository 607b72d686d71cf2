/*
 * Carries one report entry as a raw map of field names to values.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

@Keep
public class StatisticReportBean {
    /**
     * 统计数据主体
     */
    public Map logContext;
}
