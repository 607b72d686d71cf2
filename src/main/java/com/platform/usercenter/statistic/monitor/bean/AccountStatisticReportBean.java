/*
 * Public-field record of one account statistics event. AccountHandler parses a JSON list into
 * these, and ReportBeanUtils.toMap flattens each kept entry into a report map. Some values appear
 * under both camel-case and snake-case names, such as appVersion and app_version, as separate
 * fields.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 账户统计日志对象，对象属性需要上传到那边
 */
@Keep
public class AccountStatisticReportBean {

    /**
     * 描述 String
     */
    public String msg;

    /**
     * 事件发生时，app 的对外版本号 String
     */
    public String appVersion;

    public String app_version;

    /**
     * 事件id String
     */
    public String eventId;

    /**
     * AccountHandler checks this field, not eventId, so an entry with an empty event_id is dropped
     * even when eventId is set.
     */
    public String event_id;

    /**
     * 事件参数：实验数据
     */
    public String isExp;

    /**
     *事件参数：事件结果
     */
    public String eventResult;

    /**
     * 事件参数：请求包名
     */
    public String reqPkg;

    /**
     * 事件参数：服务分区(HW/ALY/ALY_INDIA)
     */
    public String region;
    /**
     * 事件参数：服务分区(HW/ALY/ALY_INDIA)
     */
    public String regionMask;

    /**
     * SDK版本号 String
     */
    public String log_tag;

    /**
     * 事件发生的时间
     */
    public long eventTime;

    public String result_id;
    public String brand;
    /**
     * Preset to "Account" on construction, as appName is to "3012".
     */
    public String staticBusinessType = "Account";
    /**
     * 业务ID
     */
    public String appName="3012";
    public String path;
    public String className;
    public String action;
    public String result;
    public String code;
    public String type;

    public String method_id;

    /**
     *事件参数：事件上报标签名，用于群组上报
     */
    public String group;

    /**
     * 页面停留时间 String
     */
    public String stay_time;

    /**
     * 事件参数：当前所在二级页面
     */
    public String fromType;
    /**
     * 事件参数：当前地区
     */
    public String curRegion;

    /**
     * 事件参数：账号埋点唯一标识
     */
    public String userTraceId;
}
