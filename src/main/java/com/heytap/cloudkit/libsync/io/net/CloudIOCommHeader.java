/*
 * Copies a file's user route and pass-through server data into a request header map, logging an
 * error instead of adding a header when either value is empty. The public KEY_ constants name
 * further header fields for other callers; the two headers written here use inline names.
 */
package com.heytap.cloudkit.libsync.io.net;

import android.text.TextUtils;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.Map;

public class CloudIOCommHeader {

    private static final String TAG = "CloudIOCommHeader";

    public static final String KEY_FILE_SIZE = "CLOUD-KIT-OOS-SIZE";
    public static final String KEY_RULE_ID = "CLOUD-KIT-OOS-RULEID";
    public static final String KEY_MD5 = "CLOUD-KIT-OOS-MD5";
    public static final String KEY_SHARE_ID = "CLOUD-KIT-OOS-SHARE";
    public static final String KEY_APPLY_ID = "CLOUD-KIT-SPACE-APPLYID";

    private CloudIOCommHeader(){
    }

    /**
     * Writes into the caller's map in place; an empty value leaves any entry already stored under
     * that header untouched.
     */
    public static void setUploadHeaderKey(CloudIOFile file, Map<String, String> headers) {
        if (!TextUtils.isEmpty(file.getUserRoute())) {
            headers.put("CLOUD-KIT-USER-ROUTE", file.getUserRoute());
        } else {
            CloudKitLogUtil
                    .error(TAG,
                            "getUserRoute: is null");
        }
        if (!TextUtils.isEmpty(file.getServerExtra())) {
            headers.put("CLOUD-KIT-TRANSPARENT", file.getServerExtra());
        } else {
            CloudKitLogUtil
                    .error(TAG,
                            "getServerExtra: is null");
        }
    }
}
