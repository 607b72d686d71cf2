/*
 * Gson type token for an envelope with untyped data, used to read only the response code.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class GenericResponseType extends com.google.gson.reflect.TypeToken<CloudBaseResponse<Object>> {
}
