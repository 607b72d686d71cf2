/*
 * Mutable state for a second identity check: a flag for whether an H5 page is shown, false by
 * default, and a ticket that stays null until it is set.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * @Description 二次校验过程数据
 */
@Keep
public class ValidIdentityProcessData {
    private boolean isValidH5Show = false;
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public boolean isValidH5Show() {
        return isValidH5Show;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setValidH5Show(boolean validH5Show) {
        isValidH5Show = validH5Show;
    }
}
