/*
 * Gson type token for an envelope whose data field is a Long, used to read the server time.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class LongResponseType2 extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Long>> {
}
