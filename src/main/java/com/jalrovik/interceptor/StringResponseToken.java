/*
 * Gson TypeToken capturing CloudBaseResponse<String>, for parsing responses whose data field is a
 * string.
 */
package com.jalrovik.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class StringResponseToken extends TypeToken<CloudBaseResponse<String>> {
    public StringResponseToken() {
    }
}
