package com.heytap.cloud.sdk.cloudstorage.http;

import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSdkOptions;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Host of the cloud storage DNS service, which tells the SDK its storage server.
 */
public final class HostProvider {

    /** Built-in DNS host; hidden values read as blank. */
    private static final String DEFAULT_DNS_HOST = UCXor8Util.encrypt("");

    private HostProvider() {
    }

    /**
     * The DNS host set in the SDK options, or the built-in one when none is set.
     */
    public static String getDnsHost() {
        OCloudSdkOptions options = OCloudSyncManager.getInstance().getOCloudSdkOptions();
        String host = options == null ? null : options.getDNSHost();
        return TextUtils.isEmpty(host) ? DEFAULT_DNS_HOST : host;
    }
}
