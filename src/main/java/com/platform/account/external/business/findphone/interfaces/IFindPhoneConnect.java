/*
 * Reports a bind outcome: 200 on success, otherwise a negative code and a reason.
 */
package com.platform.account.external.business.findphone.interfaces;

public interface IFindPhoneConnect {
    void bindResutlt(int code, String msg);
}
