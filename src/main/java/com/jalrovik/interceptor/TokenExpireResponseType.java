package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * Type token for reading the server code of a response checked for token expiry (407).
 */
class TokenExpireResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Object>> {
    public TokenExpireResponseType() {
    }
}
