package com.jalrovik.cloud;

import android.content.Context;

import com.platform.usercenter.data.ContactQueryByCloud;

/**
 * Stand-in for the client of the cloud app's contact service (contact counts on the device and in
 * the cloud, the merge strategy chosen by the user). The service lives in another app that this
 * build does not have, so every query answers that it failed and a chosen merge type is dropped.
 */
public class CloudPhoneFinder {

    /** Result code of a query that could not reach the cloud contact service. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    /** Progress and result of a contact query. */
    public interface Callback {
        void onQueryStart();

        void onContactQueryResult(ContactQueryByCloud result);

        void onContactQueryFailed(int resultCode);
    }

    private Callback callback;
    private CloudFindListener listener;

    public CloudPhoneFinder(Context context, Callback callback, CloudFindListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    /** Queries the contact counts; without the cloud service the query fails. */
    public void fetchDevices() {
        if (callback == null) {
            return;
        }
        callback.onQueryStart();
        callback.onContactQueryFailed(CODE_SERVICE_UNAVAILABLE);
    }

    /** Refreshes the sync state; there is nothing to refresh without the cloud service. */
    public void refresh() {
        if (listener != null) {
            listener.onRefreshEnd();
        }
    }

    /** Hands the chosen contact merge type to the cloud service; none is present. */
    public void removeDevice(String mergeType) {
    }

    /** Stops a running query; queries end at once here. */
    public void stop() {
    }

    public void release() {
        callback = null;
        listener = null;
    }
}
