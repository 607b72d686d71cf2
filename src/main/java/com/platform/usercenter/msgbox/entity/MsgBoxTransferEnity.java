/*
 * Data model for one message-box entry as it is passed between components. It carries the same
 * content as MessageEntity under other names, for example content for message and rightButtonName
 * for pBtn. Per-language texts sit in i18nResources, and link targets sit in linkDetails.
 */
package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class MsgBoxTransferEnity {
    /**
     * 跳转页面表达式
     */
    public String businessType;
    /**
     * 消息内容
     */
    public String content;
    /**
     * 主按钮文案
     */
    public String rightButtonName;
    /**
     * 忽略按钮文案
     */
    public String leftButtonName;
    /**
     * 显示的title
     */
    public String title;
    /**
     * 应用包名
     */
    public String businessPackage;
    /**
     * 云侧主键
     */
    public String messageBoxId;

    /**
     * 创建时间
     */
    public long createTime;


    /**
     * 0 表示强提醒(有关闭按钮),1 表示弱提醒（没有关闭按钮）
     */
    public int priority;

    public String pushType;

    /**
     * Link targets, each a LinkDataAccount.LinkDetail.
     */
    public List<LinkDataAccount.LinkDetail> linkDetails;

    public long nextReadTime;

    /**
     * Each element holds the title, content and button texts for the single language named by its
     * languageTag.
     */
    public List<MsgBoxMulResourceEntity> i18nResources;

    /**
     * 只查询一次，后面都不会被查询出来
     *
     * @deprecated use strategy instead
     */
    @Deprecated
    public boolean once;
    /**
     * 是否是弱提醒
     */
    public boolean cancelable;
    /**
     * Kept as a string rather than a number.
     */
    public String rate;

    public String strategy;

    @Keep
    public static class MsgBoxMulResourceEntity {
        /**
         * 消息内容
         */
        public String content;
        /**
         * 主按钮文案
         */
        public String rightButtonName;
        /**
         * 忽略按钮文案
         */
        public String leftButtonName;
        /**
         * 显示的title
         */
        public String title;

        /**
         * message tag message title和message content的名称，所对应的语言类型
         */
        public String languageTag;
    }


}
