package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import java.util.List;

/**
 * The cloud storage SDK's static entry class: it hands the calls to the SDK's own
 * {@link OCloudSyncManager}.
 */
public final class OCloudSyncAgent {

    private OCloudSyncAgent() {
    }

    public static void init(Context context, OCloudSdkOptions options) {
        OCloudSyncManager.getInstance().init(context.getApplicationContext(), options);
    }

    public static void addUploadFile(List<OCUploadOption> fileUploadOptions) {
        OCloudSyncManager.getInstance().addUploadFile(fileUploadOptions);
    }
}
