package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * Type token for the last 428 response, returned to the caller after init retries.
 */
class Code428FinalResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Object>> {
    public Code428FinalResponseType() {
    }
}
