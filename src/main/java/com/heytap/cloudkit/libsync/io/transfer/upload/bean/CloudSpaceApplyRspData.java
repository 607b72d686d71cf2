/*
 * Payload of a space-apply response: the apply record, new-file digests, already-stored file
 * entries, the user's IO route and the slice rule. No field is initialized, so each stays null
 * until assigned.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORoute;
import com.heytap.cloudkit.libsync.bean.NewFileDigest;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceApply;

import java.util.List;

@Keep
public class CloudSpaceApplyRspData {

    public CloudSpaceApply spaceApply;

    public List<NewFileDigest> newFiles;

    public List<CloudApplySucFile> oosFiles;

    public CloudIORoute userRoute;

    public CloudSliceRule sliceRule;


}
