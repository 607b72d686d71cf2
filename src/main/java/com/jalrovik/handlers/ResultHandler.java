package com.jalrovik.handlers;

/**
 * Receives the result of a QR scan page: the scanned text, or null/empty when the scan was
 * cancelled.
 */
public interface ResultHandler {

    void onScanResult(Object result);
}
