package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * Type token for parsing a response body whose data is left untyped.
 */
class ObjectResponseType extends com.jalrovik.sc.a_2<CloudBaseResponse<Object>> {
    public ObjectResponseType() {
    }
}
