/*
 * Callbacks for a file-slicing job: progress is given as a current offset out of a total count,
 * and a finish call carries the slice result and any error.
 */
package com.heytap.cloudkit.libsync.io.transfer.bean;

import com.jalrovik.cloudslice.CloudSliceFile;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public interface CloudSliceFileListener {

    /**
     * 切片完成回调方法
     */
    void onFinish(CloudIOFile cloudIOFile, CloudSliceFile sliceFile, CloudKitError cloudKitError);

    /**
     * 切片进度回调方法
     */
    void onProgress(CloudIOFile cloudIOFile, CloudSliceFile cloudSliceFile, long currentOffset,
            long totalCount);

}
