/*
 * Empty response type; @Keep stops code shrinking from removing or renaming it.
 */
package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcTruestDeviceOperateResponse {
}
