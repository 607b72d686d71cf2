package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * All fields are strings so they are reported exactly as the source JSON gives them.
 * NetMonitorHandler keeps only records whose business is net_monitor or net_exception.
 */
@Keep
public class NetMonitorBean {


    /**
     * 请求时间
     */
    public String http_time;

    /**
     * 请求地址
     */
    public String url_path;

    /**
     * 是否成功
     */
    public String success;
    /**
     * api code
     */
    public String api_code;

    /**
     * web code
     */
    public String http_code;
    /**
     * 错误信息
     */
    public String error_msg;
    /**
     * 协议版本
     */
    public String net_version;

    /**
     * 网络库名字
     */
    public String net_lib;

    /**
     * 请求event id
     */
    public String event_id;

    /**
     * from_event_id
     */

    public String from_event_id;

    /**
     * SDK版本号 String
     */
    public String app_version;

    /**
     * App版本号 String
     */
    public String pay_app_version;

    /**
     * from_page
     */

    public String from_page;

    /**
     * 请求时间戳
     */
    public String request_timestamp;

    /**
     * 返回时间戳
     */
    public String response_timestamp;

    /**
     * 模式
     */
    public String page_mode;

    /**
     * 页面停留时长
     */
    public String page_stay_time;

    /**
     * session id
     */
    public String session_id;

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
     * business
     */
    public String business;

    /**
     * log tag
     */
    public String log_tag;

    /**
     * 是否在前台
     */
    public String is_foreground;

    /**
     * 页面停留时长
     */
    public String stay_time;
    /**
     * 请求包大小
     */
    public String request_body_size;
    /**
     * 请求header大小
     */
    public String request_header_size;
    /**
     * 返回包大小
     */
    public String response_body_size;
    /**
     * 返回包header大小
     */
    public String response_header_size;



}
