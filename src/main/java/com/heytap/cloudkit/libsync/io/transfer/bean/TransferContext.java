/*
 * Shared, mutable control state for one transfer: separate abort, fail and stop states, each with
 * the error or codes that explain it, plus the application context. The three flags are volatile,
 * so worker threads polling isAbort, isFail or isStop see writes made on another thread. stop
 * records the type and limit code before notifying the registered stop listeners, so a listener
 * that reads this context sees the new values. reset clears all three states and also drops every
 * stop listener.
 */
package com.heytap.cloudkit.libsync.io.transfer.bean;

import android.content.Context;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransferContext {

    private volatile boolean isAbort;

    private CloudKitError abortCloudKitError;

    private volatile boolean isFail;
    private volatile CloudKitError failCloudKitError;

    private volatile boolean isStop;
    private volatile int stopType;
    private volatile int limitErrorCode;
    private Context applicationContext;

    /**
     * Copy-on-write, so a listener can be added while stop() is iterating without a
     * ConcurrentModificationException.
     */
    private List<CloudIStopListener> cloudIStopListeners = new CopyOnWriteArrayList<>();

    public TransferContext(Context context) {
        this.applicationContext = context;
    }

    private void callStopListener(int stopType, int limitErrorCode) {
        for (CloudIStopListener cloudIStopListener : cloudIStopListeners) {
            cloudIStopListener.onStop(stopType, limitErrorCode);
        }
    }

    private void resetAbort() {
        isAbort = false;
        abortCloudKitError = null;
    }

    private void resetFail() {
        isFail = false;
        failCloudKitError = null;
    }

    private void resetStop() {
        isStop = false;
        stopType = 0;
        limitErrorCode = 0;
        // Listeners are removed as well, so after reset() callers must register them again to hear
        // the next stop.
        cloudIStopListeners.clear();
    }

    public void addCloudIStopListener(CloudIStopListener cloudIStopListener) {
        cloudIStopListeners.add(cloudIStopListener);
    }

    public CloudKitError getAbortCloudKitError() {
        return abortCloudKitError;
    }

    public Context getContext() {
        return applicationContext;
    }

    /**
     * if failCloudKitError is null return
     * CloudKitError.DOWNLOAD_BIG_FILE_ABORT_SLICE
     */
    public CloudKitError getFailCloudKitError() {
        // setFail(null) still leaves isFail true; the getter then falls back to the abort-slice
        // download error.
        return failCloudKitError == null ? CloudKitError.DOWNLOAD_BIG_FILE_ABORT_SLICE
                : failCloudKitError;
    }

    public int getLimitErrorCode() {
        return limitErrorCode;
    }

    public int getStopType() {
        return stopType;
    }

    public boolean isAbort() {
        return isAbort;
    }

    public boolean isFail() {
        return isFail;
    }

    public boolean isStop() {
        return isStop;
    }

    public void reset() {
        resetFail();
        resetStop();
        resetAbort();
    }

    public void setAbort(boolean isAbort, CloudKitError abortCloudKitError) {
        // The error is written before the volatile flag, so a thread that reads isAbort as true
        // also sees this error.
        this.abortCloudKitError = abortCloudKitError;
        this.isAbort = isAbort;
    }

    public void setFail(CloudKitError failCloudKitError) {
        // Same ordering as setAbort: the error is visible to any thread that sees isFail become
        // true.
        this.failCloudKitError = failCloudKitError;
        this.isFail = true;
    }

    public void setLimitErrorCode(int limitErrorCode) {
        this.limitErrorCode = limitErrorCode;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }

    public void stop(int stopType, int limitErrorCode) {
        this.isStop = true;
        this.stopType = stopType;
        this.limitErrorCode = limitErrorCode;
        callStopListener(stopType, limitErrorCode);
    }
}
