package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;

/**
 * URLs of the cloud storage service calls. The server is the debug host of the SDK options when one
 * is set, else the storage server named by the DNS service (asked once, then kept).
 */
public final class HttpUrlProvider {

    private static final String URL_SERVER_CONFIG = "/logservice/v1/get_server_config";
    private static final String URL_ACCESS_TOKEN = "/logservice/v1/get_access_token";
    private static final String URL_DELETE_INVALID_FILE = "/logservice/v1/delete_invalid_file";

    private volatile String mServerHost;

    private HttpUrlProvider() {
    }

    private static class SingletonHolder {
        private static final HttpUrlProvider INSTANCE = new HttpUrlProvider();
    }

    public static HttpUrlProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String getServerHost() {
        OCloudSyncManager manager = OCloudSyncManager.getInstance();
        if (!manager.isRelease()) {
            return manager.getOCloudSdkOptions().getDebugServerHost();
        }
        if (TextUtils.isEmpty(mServerHost)) {
            Context context = manager.getApplicationContext();
            String host = context == null ? null : DnsModel.getDNS(context);
            if (!TextUtils.isEmpty(host)) {
                mServerHost = host;
            }
        }
        return mServerHost == null ? "" : mServerHost;
    }

    public String getServerConfigUrl() {
        return getServerHost() + URL_SERVER_CONFIG;
    }

    public String getAccessTokenUrl() {
        return getServerHost() + URL_ACCESS_TOKEN;
    }

    public String getDeleteInvalidFileUrl() {
        return getServerHost() + URL_DELETE_INVALID_FILE;
    }
}
