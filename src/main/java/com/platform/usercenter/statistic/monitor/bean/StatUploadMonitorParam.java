/*
 * Signed upload envelope. The constructor stores the list, stamps the current time in milliseconds
 * and then signs what ParamStringBuilder builds from the object. timestamp is therefore included,
 * while sign is still unset.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.sign.ParamStringBuilder;
import com.jalrovik.sign.SignHelper;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class StatUploadMonitorParam {
    @SignExclude
    public String sign;
    public long timestamp;
    /**
     * 数据
     */
    public List<StatisticReportBean> data;

    public StatUploadMonitorParam(List<StatisticReportBean> data) {
        this.data = data;
        timestamp = System.currentTimeMillis();
        sign = SignHelper.sign(ParamStringBuilder.build(this));
    }
}
