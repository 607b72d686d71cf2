/*
 * Gson type token for CloudBaseResponse<Object>, used to read the server's switch-close code.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class SwitchCloseResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Object>> {
}
