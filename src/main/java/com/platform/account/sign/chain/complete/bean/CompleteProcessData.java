/*
 * Mutable holder for what the completion stage produces: a ticket and a flag for whether the
 * completion page should be shown. Both are read and written through plain accessors, and the flag
 * stays false until setCompletionH5Show is called.
 */
package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * Description: 该数据用于业务逻辑中CompleteBusiness阶段中结果数据
 */
@Keep
public class CompleteProcessData {
    /**
     * Description: 特殊加密id
     */
    private String ticket;
    /**
     * Description: 标识是否开启补全页面,默认false.
     */
    private boolean isCompletionH5Show = false;

    public String getTicket() {
        return ticket;
    }

    public boolean isCompletionH5Show() {
        return isCompletionH5Show;
    }

    public void setCompletionH5Show(boolean completionH5Show) {
        isCompletionH5Show = completionH5Show;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
