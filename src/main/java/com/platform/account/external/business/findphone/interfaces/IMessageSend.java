/*
 * Reports a send or reply outcome as a code and a message.
 */
package com.platform.account.external.business.findphone.interfaces;

public interface IMessageSend {

    void messageHandle(int code, String msg);
}
