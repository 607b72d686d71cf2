/*
 * Keeps the listeners waiting on each file transfer, grouped by transfer key, and passes progress
 * and completion events on to them. Listeners are grouped under cloudIOFile.getKey(cloudDataType),
 * so the add, progress and finish calls for one file must use the same data type to reach the same
 * list. finish delivers the result to every listener in the group and then drops the whole group.
 * Later progress events for that key reach nobody until a listener is added again.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class CloudIOFileListenerMgr {
    private static final String TAG = "CloudIOFileListenerMgr";

    /**
     * The concurrent map and copy-on-write lists let one thread add listeners while another thread
     * iterates them to deliver events.
     */
    private final Map<String, CopyOnWriteArrayList<CloudIOFileListener>> cloudIOFileListenerMap =
            new ConcurrentHashMap<>();

    public void addCloudIOFileListener(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudIOFileListener cloudIOFileListener) {
        if (cloudIOFileListener == null) {
            CloudIOLogger.e(TAG,
                    "addCloudIOFileListener cloudIOFileListener is null " + CloudIOLogger
                            .getPrintLog(cloudDataType, cloudIOFile));
            return;
        }

        // computeIfAbsent creates the list atomically, so two first adds for the same key share
        // one list. A listener added twice is called twice.
        String taskKey = cloudIOFile.getKey(cloudDataType);
        CopyOnWriteArrayList<CloudIOFileListener> cloudIOFileListenerList =
                cloudIOFileListenerMap.computeIfAbsent(
                        taskKey, CloudIOFileListenerMgr::createListenerList);

        cloudIOFileListenerList.add(cloudIOFileListener);
        CloudIOLogger.i(TAG, "addCloudIOFileListener task size:"
                + cloudIOFileListenerList.size() + " key:" + taskKey);
    }

    private static CopyOnWriteArrayList<CloudIOFileListener> createListenerList(String key) {
        return new CopyOnWriteArrayList<>();
    }

    public void finish(CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudKitError error) {
        String key = cloudIOFile.getKey(cloudDataType);
        List<CloudIOFileListener> list = cloudIOFileListenerMap.get(key);
        if (list == null || list.isEmpty()) {
            CloudIOLogger.e(TAG, "finish fail not find cloudIOFileListenerList, "
                    + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
            return;
        }

        for (CloudIOFileListener cloudIOFileListener : list) {
            // Success is judged from the file's own error code, not from error. On failure error
            // is still dereferenced, so it must be non-null then.
            boolean success = cloudIOFile.getErrorCode() == 0;
            if (success) {
                CloudIOLogger.i(TAG,
                        "finish success ocloudId:" + cloudIOFile.getCloudId() + ", checkPayload:"
                                + cloudIOFile.getCheckPayload() + CloudIOLogger
                                .getPrintLog(cloudDataType, cloudIOFile));
            } else {
                CloudIOLogger.e(TAG, "finish fail bizCode:" + error.getBizErrorCode()
                        + " innerErrorCode:" + cloudIOFile.getErrorCode() + ", subErrorCode:"
                        + cloudIOFile.getSubErrorCode() + " errorMsg:" + cloudIOFile.getErrorMsg()
                        + " " + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
            }
            cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, error);
        }

        // Removal comes after every listener has been notified and ends the key's group. A missing
        // or empty group returns earlier and leaves the map unchanged.
        cloudIOFileListenerMap.remove(key);
    }

    public void onProgress(CloudIOFile cloudIOFile, CloudDataType cloudDataType, double progress) {
        List<CloudIOFileListener> cloudIOFileListenerList = cloudIOFileListenerMap
                .get(cloudIOFile.getKey(cloudDataType));
        if (cloudIOFileListenerList == null) {
            return;
        }

        for (CloudIOFileListener cloudIOFileListener : cloudIOFileListenerList) {
            cloudIOFileListener.onProgress(cloudIOFile, cloudDataType, progress);
        }
    }
}
