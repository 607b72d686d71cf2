package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * All fields are strings. WebMonitorHandler keeps only records whose business is webview_monitor
 * or h5_time_consume.
 */
@Keep
public class WebViewMonitorBean {

    /**
     * h5页面加载耗时
     */
    public String time_ms;

    /**
     * h5页面加载rank
     */
    public String time_rank;

    /**
     * SDK版本号 String
     */
    public String app_version;

    /**
     * App版本号 String
     */
    public String pay_app_version;

     /**
     * region String
     */
    public String region;
    /**
     * regionMask String
     */
    public String regionMask;
    /**
     * 当前地区
     */
    public String curRegion;

    /**
     * reqpkg
     */
    public String reqpkg;


    /**
     * Regid
     */
    public String regid;

    /**
     * path_pkg
     */
    public String path_pkg;

    /**
     * path
     */
    public String path;

    /**
     * business名称
     */
    public String business;
    /**
     * log_tag名称
     */
    public String log_tag;

    /**
     * 页面停留时长
     */
    public String stay_time;

    /**
     * 当前页面模式
     */
    public String page_mode;

    /**
     * h5页面停留时长
     */
    public String page_stay_time;

    /**
     * h5页面事件id
     */
    public String event_id;

    /**
     * h5页面事件 来自页面
     */
    public String from_event_id;

    /**
     * h5页面事件 来自页面
     */
    public String from_page;

    /**
     * h5页面url
     */
    public String url_path;
    /**
     * h5页面是否为空
     */
    public String webview_is_null;

    /**
     * h5页面session_id
     */
    public String session_id;

    /**
     * H5 Activity开启时间 毫秒单位
     */
    public String page_start;
    /**
     * 网络类型
     */
    public String net_type;
    /**
     * 操作ID，用于统计点击事件
     */
    public String operate_id;

    /**
     * fragment_path
     */
    public String fragment_path;

    /**
     * 是否在灰度中
     */
    public String gray;
}
