/*
 * Checked exception that carries only a message about an encoding failure.
 */
package com.fenrenia.oaps;

public class EncodeException extends Exception {
    public static final long serialVersionUID = 6722812237474429716L;

    public EncodeException(String msg) {
        super(msg);
    }
}
