package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Stands in for the Tencent Cloud face SDK's error report, handed to a failed login.
 */
public class WbFaceError {
}
