/*
 * Exposes a ticket, its login type and its timestamp as strings.
 */
package com.platform.account.token.manager.config;

public interface ISilentConfig {
    String getTicket();

    String getLoginType();

    String getTicketTimeStamp();
}
