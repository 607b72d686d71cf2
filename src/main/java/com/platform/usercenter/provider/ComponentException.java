/*
 * Checked exception that carries only a message; its constructor is package-private.
 */
package com.platform.usercenter.provider;

public class ComponentException extends Exception {

    ComponentException(String msg) {
        super(msg);
    }
}
