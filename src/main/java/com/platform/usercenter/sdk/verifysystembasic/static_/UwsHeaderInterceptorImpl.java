/*
 * Adds the device id to the header JSON that BaseHeaderInterceptor builds for H5 pages. The id
 * comes from the constructor and can be replaced with setDeviceId. Each later getH5HeaderInfo call
 * reads the current value.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_;

import android.content.Context;

import com.heytap.webpro.common.exception.HandleException;
import com.platform.usercenter.bizuws.interceptor.BaseHeaderInterceptor;


import org.json.JSONException;
import org.json.JSONObject;

public final class UwsHeaderInterceptorImpl extends BaseHeaderInterceptor {
    private String deviceId;

    public UwsHeaderInterceptorImpl (String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    @Override
    public JSONObject getH5HeaderInfo(Context context, String url) throws HandleException {
        JSONObject headerJsonObj = super.getH5HeaderInfo(context, url);
        try {
            // With org.json, putting a null value removes the key, so a null deviceId leaves no
            // deviceId entry.
            headerJsonObj.put("deviceId", deviceId);
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, not as the declared HandleException.
            throw new RuntimeException(e);
        }
        return headerJsonObj;
    }
}
