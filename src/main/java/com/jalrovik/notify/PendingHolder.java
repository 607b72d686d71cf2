package com.jalrovik.notify;

/**
 * Something waiting to be told that its pending work may go on.
 */
public interface PendingHolder {

    void onPending();

    static void notifyPending(PendingHolder holder) {
        holder.onPending();
    }
}
