package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * Type token for reading data as a Long, used for the server's limit duration.
 */
class LongResponseType extends com.jalrovik.sc.a_2<CloudBaseResponse<Long>> {
    public LongResponseType() {
    }
}
