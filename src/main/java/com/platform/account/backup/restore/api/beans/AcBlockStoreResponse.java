package com.platform.account.backup.restore.api.beans;

import androidx.annotation.Keep;

/**
 * Server answer to the block-store ticket request: the authentication ticket that is saved in the
 * block store so the account can be restored on a new device.
 */
@Keep
public class AcBlockStoreResponse {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
