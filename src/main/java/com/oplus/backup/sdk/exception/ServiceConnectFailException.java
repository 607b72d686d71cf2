/*
 * Checked exception with no added state, so callers must catch or declare it.
 */
package com.oplus.backup.sdk.exception;

public class ServiceConnectFailException extends Exception {
    private static final long serialVersionUID = 6944522635910073452L;
}
