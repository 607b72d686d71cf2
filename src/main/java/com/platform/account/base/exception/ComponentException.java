/*
 * A checked exception that carries only a detail message.
 */
package com.platform.account.base.exception;

public class ComponentException extends Exception{

    public ComponentException(String detailMessage) {
        super(detailMessage);
    }
}
