/*
 * Lets writes poll cancel and pause state; the two exceptions abort a write in each case.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import java.io.IOException;

public interface ICancellationHandler {

    public static class PausedException extends IOException {
    }

    public static class CancellationException extends IOException {
    }

    boolean isCancelled();

    boolean isPaused();
}
