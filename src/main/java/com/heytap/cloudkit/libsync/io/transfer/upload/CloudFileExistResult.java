/*
 * Existence-check result fields; @Keep guards the class and its fields from code shrinking.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

@Keep
class CloudFileExistResult {
    public long size;
    public String md5;
    public String oosId;
    public String checkPayload;
}
