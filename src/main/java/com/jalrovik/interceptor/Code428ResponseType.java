package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * Type token for reading the server code of a response checked for 428.
 */
class Code428ResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Object>> {
    public Code428ResponseType() {
    }
}
