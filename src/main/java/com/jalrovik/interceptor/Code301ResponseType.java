package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * Type token for a 301 response body, whose data carries the new host.
 */
class Code301ResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<String>> {
    public Code301ResponseType() {
    }
}
