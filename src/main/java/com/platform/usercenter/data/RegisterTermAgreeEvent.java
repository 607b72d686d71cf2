/*
 * Event that carries whether the registration terms were agreed to; the value is set when the
 * event is constructed.
 */
package com.platform.usercenter.data;

public class RegisterTermAgreeEvent {

    public boolean agree;


    public RegisterTermAgreeEvent(boolean agree) {
        this.agree = agree;
    }
}
