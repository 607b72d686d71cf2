/*
 * Restore payload that combines lists of primary and secondary token info with an opToken, a
 * ticket with its ticketType, and a userId. All of these are assigned through plain setters.
 */
package com.platform.account.backup.restore.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

@Keep
public class AcRestoreData {
    private List<AcPrimaryTokenInfo> accountInfoList;

    private String opToken;
    private List<AcSecondaryTokenInfo> secondaryList;

    private String ticket;
    private String ticketType;
    private String userId;

    public List<AcPrimaryTokenInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public String getOpToken() {
        return opToken;
    }

    public List<AcSecondaryTokenInfo> getSecondaryList() {
        return secondaryList;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reports empty only when ticket, userId and opToken are each null or empty and the primary
     * list is null. An empty but non-null list still counts as data, and secondaryList and
     * ticketType are ignored. Example: ticket "", userId null, opToken null and accountInfoList an
     * empty list gives false.
     */
    public boolean isDataEmpty() {
        return TextUtils.isEmpty(ticket) && getAccountInfoList() == null
                && TextUtils.isEmpty(getUserId()) && TextUtils.isEmpty(getOpToken());
    }

    public void setAccountInfoList(List<AcPrimaryTokenInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setSecondaryList(List<AcSecondaryTokenInfo> secondaryList) {
        this.secondaryList = secondaryList;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
