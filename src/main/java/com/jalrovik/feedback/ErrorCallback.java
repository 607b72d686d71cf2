package com.jalrovik.feedback;

/**
 * Receives one error report: a code, a readable message and the platform transaction id of the
 * operation that failed (may be empty when the failure happened before a transaction existed).
 */
public interface ErrorCallback {

    void onError(int errorCode, String msg, String platformTransactionId);
}
