/*
 * Gson type token for a CloudBaseResponse whose data stays an Object.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class ObjectResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Object>> {
    public ObjectResponseType() {
    }
}
