/*
 * Pairs install results with the callbacks that await them, matched by a string key.
 * registerCallback either hands a result already stored in pendingResults straight to the new
 * callback or parks the callback in callbacks until a result comes; PendingResult holds the four
 * values a ResultCallback receives.
 */
package com.heytap.upgrade.install;

import android.content.Intent;

import java.util.HashMap;
import java.util.Random;

public final class EventResultDispatcher {
    public static final int idBase;
    public final HashMap callbacks;
    public final HashMap<String, ResultCallback> keyedCallbacks;
    public int nextId;
    public final Object lock = new Object();
    public final HashMap pendingResults = new HashMap();

    static {
        // nextInt(1000000) yields 0 to 999999, so idBase lies in -1000000 to -1; a draw of 250000
        // gives -750000 and a first nextId of -749999.
        idBase = new Random().nextInt(1000000) - 1000000;
    }

    public EventResultDispatcher() {
        this.callbacks = new HashMap();
        this.keyedCallbacks = new HashMap<>();
        this.nextId = idBase + 1;
    }

    // Delivers a result that arrived before the callback; otherwise keeps the callback until one arrives.
    public final void registerCallback(String key, ResultCallback callback) {
        // The lock makes the containsKey check and the following remove or put one step, and the
        // callback runs while the lock is still held.
        synchronized (this.lock) {
            if (this.pendingResults.containsKey(key)) {
                PendingResult pendingResult = (PendingResult) this.pendingResults.remove(key);
                callback.onResult(pendingResult.status, pendingResult.legacyStatus, pendingResult.message, pendingResult.intent);
            } else {
                this.callbacks.put(key, callback);
            }
        }
    }

    public interface ResultCallback {
        void onResult(int status, int legacyStatus, String message, Intent originIntent);
    }

    public class OutOfIdsException extends Exception {

    }

    public final class PendingResult {
        public final Intent intent;
        public final int legacyStatus;
        public final String message;
        public final int status;

        public PendingResult(int status, int legacyStatus, String message, Intent intent) {
            this.status = status;
            this.legacyStatus = legacyStatus;
            this.message = message;
            this.intent = intent;
        }
    }
}
