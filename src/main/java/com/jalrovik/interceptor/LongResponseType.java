/*
 * Gson type token for a CloudBaseResponse whose data is a Long.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class LongResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Long>> {
    public LongResponseType() {
    }
}
