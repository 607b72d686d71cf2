/*
 * Response body of prepareUploadV2, filled by JSON deserialization. doProcess checks existingFile
 * before spaceApply.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORoute;

@Keep
public class PrepareUploadRspData {
    public CloudFileExistResult existingFile;
    public CloudSpaceApply spaceApply;
    public CloudSliceRule sliceRule;
    public String transparent;
    public CloudIORoute userRoute;
}
