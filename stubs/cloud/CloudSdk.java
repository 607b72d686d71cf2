package cloud;

import android.content.Context;

/**
 * Stands in for the entry of the cloud boot-guide SDK. It keeps the host app's set-up; without the
 * cloud service there is no boot-guide config to fetch, so fetchConfig only logs that.
 */
public final class CloudSdk {
    private static final String TAG = "CloudSdk";
    private static final CloudSdk INSTANCE = new CloudSdk();

    private CloudConfig config;

    private CloudSdk() {
    }

    public static void init(Context context, CloudConfig config) {
        INSTANCE.config = config;
    }

    public static CloudSdk getInstance() {
        return INSTANCE;
    }

    public void fetchConfig() {
        if (config != null && config.logger != null) {
            config.logger.i(TAG, "fetchConfig: no cloud boot-guide service");
        }
    }
}
