/*
 * Public-field record of one credit event, parsed from JSON by CreditHandler and flattened by
 * ReportBeanUtils.toMap. CreditHandler keeps an entry only when UcModule equals "UcCredit",
 * ignoring case. No other field is checked there, so every other field may be null or zero.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 积分统计日志对象，对象属性需要上传到那边
 */
@Keep
public class CreditStatisticReportBean {
    
    /**
     * SDK版本号 String
     */
    public String log_tag;

    /**
     * 事件id String
     */
    public String event_id;

    /**
     * 事件跳转的App或页面
     */
    public String from_app;

    /**
     * 子模块标识
     */
    public String module_id;

    /**
     * 发起事件时传入该cp的应用包名
     */
    public String reqpkg;


    /**
     * 操控的UI页面方式
     */
    public String page_mode;

    /**
     * 页面停留时长
     */
    public long page_stay_time;

    /**
     * APP登陆状态
     */
    public boolean login_status;

    /**
     * SSO ID
     */
    public String ssoid;

    /**
     * 游戏ID
     */
    public String game_id;

    /**
     * 积分任务标识
     */
    public String tasks_id;

    /**
     * 积分任务名称
     */
    public String tasks_name;

    /**
     * 积分任务获得积分数
     */
    public int credit_amount;

    public String task_tab;
    /**
     * SDK版本号 String
     */
    public String app_version;
    public String result_id;


    /**
     * Preset to "Credit" on construction, as appName is to "3012".
     */
    public String staticBusinessType = "Credit";


    /**
     * Separate from log_tag; nothing in this class links the two fields.
     */
    public String logTag;


    /**
     * 业务ID
     */
    public String appName = "3012";
    /**
     * 模块标识，积分模块为 UcCredit
     */
    public String UcModule;
    public String path;
    public String className;
    public String result;
    /**
     * 商品id
     */
    public String commodity_id;

    /**
     * The primitive fields index, pos and credit_amount stay 0 when not set, and login_status
     * stays false.
     */
    public int index;

    /**
     * 积分页面Tab按钮点击埋点的tab
     */
    public String bnt_name;

    public String os_version;
    public String model;
    public String imei;
    public String content;
    /**
     * remark 唯一标记
     */
    public String eventId;
    /**
     * 事件结果
     */
    public String eventResult;

    public String couponId;
    public String btnStatus;
    public int pos;

    public String type;
    /**
     * 失败原因
     */
    public String fail_reason;
}
