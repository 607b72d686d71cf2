/*
 * Contract that receives a string map of trace parameters to upload.
 */
package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime;

import java.util.Map;


public interface IUploadFactory {
    void upload(Map<String, String> params);
}
