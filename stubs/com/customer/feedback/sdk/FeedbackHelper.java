// Stand-in for the entry of the vendor's customer-feedback SDK (not served by any registry). This host has no
// feedback service: no theme color, feedback id, log paths or callbacks are configured, so the getters report
// none; the account token handed over by the feedback page is kept.
package com.customer.feedback.sdk;

import android.content.Context;

public final class FeedbackHelper {

    private static volatile FeedbackHelper instance;
    private static String accountToken;

    private final Context context;

    private FeedbackHelper(Context context) {
        this.context = context;
    }

    public static FeedbackHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackHelper.class) {
                if (instance == null) {
                    instance = new FeedbackHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The color set for the feedback pages; 0 when none was set. */
    public static int getThemeColor() {
        return 0;
    }

    /** The feedback id of the current feedback; null when there is none. */
    public static String getFid() {
        return null;
    }

    public static void setAccountToken(String token) {
        accountToken = token;
    }

    public static OnTokenChangedListener getOnTokenChangedListener() {
        return null;
    }

    /** The folder of the app's own logs to upload; null when the default log folder is used. */
    public static String getCustomLogPath() {
        return null;
    }

    /** The compressed log file made from the custom log folder; null when none was made. */
    public static String getLogGzPath() {
        return null;
    }

    public static CustomerLogCallback getCustomerLogCallback() {
        return null;
    }

    public NetworkStatusListener getNetworkStatusListener() {
        return null;
    }

    public interface OnTokenChangedListener {
        void onTokenChanged(String token);
    }

    public interface CustomerLogCallback {
        void startUploadCustomerLog();
    }

    public interface NetworkStatusListener {
        void returnNetworkStatus(boolean available);
    }
}
