/*
 * Stored message-box row that holds the texts, buttons, target, owning package and display
 * strategy of one message. The strategy field takes one of the three STRATEGT_ values, while the
 * deprecated once flag remains alongside it.
 */
package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.account.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.account.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.account.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Rows are unique by (tag, packageName) with REPLACE, so inserting a message with tag "a" and
 * package "p" when one already exists overwrites that row instead of adding a second.
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = "tag, packageName")
@Keep
public class MessageEntity extends NearmeEntity {
    /**
     * 直达短信入口策略
     * 用户点击一次后删除该条数据
     */
    public static final String STRATEGT_CLICK_ONCE = "clickOnce";
    /**
     * 直达短信入口策略
     * 该消息删除后，系统记录该条消息无法再次添加到消息记录中
     */
    public static final String STRATEGT_ONCE = "once";

    /***
     * 直达短信入口策略
     * 外部传过来的数据存在就删除。
     */
    public static final String STRATEGT_EXISTENCE = "existence";

    public static final String PBTN_DUMMY_DATA_EXTRACT = "PBTN_DUMMY_DATA_EXTRACT";

    /**
     * 直达所属Tag
     */
    public String tag;
    /**
     * 消息内容
     */
    public String message;
    /**
     * 主按钮文案
     */
    public String pBtn;
    /**
     * 跳转页面表达式
     */
    public String pOperate;
    /**
     * 忽略按钮文案
     */
    public String ignoreBtn;
    /**
     * 显示的title
     */
    public String title;
    /**
     * 应用包名
     */
    public String packageName;
    /**
     * 策略
     */
    public String strategy;
    /**
     * 只查询一次，后面都不会被查询出来
     * @deprecated use strategy instead
     */
    @Deprecated
    public boolean once;
    /**
     * 关联应用包名
     */
    public String linkPackageName;
    /**
     * 云侧主键
     */
    public String messageBoxId;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * message tag message title和message content的名称，所对应的语言类型
     */
    public String languageTag;
    /**
     * 0 表示强提醒(有关闭按钮),1 表示弱提醒（没有关闭按钮），
     * 默认弱提醒
     */
    public int priority = 1;

    public boolean cancelable;

    public String linkType;

    /**
     * Target version fields, kept as plain strings.
     */
    public String osVersion;
    public String appVersion;


}
