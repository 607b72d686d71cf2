/*
 * Orders waiting transfer tasks in the scheduler's priority queues by the priority of each task's
 * file.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

import com.jalrovik.cloud.ThreadPoolUtil.CloudFutureTask;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders queued transfer tasks so that files with a higher priority run first.
 */
class CloudIOComparator implements Comparator<CloudFutureTask<?>>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(CloudFutureTask<?> o1, CloudFutureTask<?> o2) {
        CloudIOFile file2 = ((ICloudIOTransferTask) o2.task).getCloudIOFile();
        CloudIOFile file1 = ((ICloudIOTransferTask) o1.task).getCloudIOFile();
        // The reversed difference puts higher priority first. If file1 has priority 5 and file2
        // has priority 1, the result is -4, so o1 leaves the queue first. Both entries must wrap
        // an ICloudIOTransferTask, or the casts throw ClassCastException.
        return file2.getPriority() - file1.getPriority();
    }
}
