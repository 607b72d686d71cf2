/*
 * Builds and saves the per-slice records for a chunked transfer, keyed by the id of the transfer
 * file in the database for the given data type. Stored slices are reused when their count matches
 * the expected slice count. Otherwise they are deleted and regenerated, each with a one-based part
 * id and a length from CloudSliceRuleController.getChunkSize. A second entry point writes records
 * only for the part ids it is given.
 */
package com.heytap.cloudkit.libsync.io.slicerule;

import androidx.annotation.NonNull;

import com.jalrovik.cloudslice.CloudSliceFile;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.List;

public class CloudSliceHelper {
    private static final String TAG = "CloudSliceHelper";

    private CloudSliceHelper() {
    }

    /**
     * @return 从数据库恢复或生成的所有分片的信息
     */
    public static List<CloudSliceFile> getAllCloudSliceFileList(long displayFileSize, long sliceSize, int sliceCount,
            @NonNull CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        long fileTaskId = cloudIOFile.getId();
        // 恢复在数据库里的记录
        CloudDataBase dataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
 
        // Resume path: these are slices saved by an earlier run of the same task. If the stored
        // count differs from sliceCount (for example 3 stored but 4 expected), the rows are
        // deleted so the old layout is not mixed with the new one.
        List<CloudSliceFile> cloudSliceFileList = dataBase.getRecordDao().getSlicesByTaskId(fileTaskId);
        if (!cloudSliceFileList.isEmpty()) {
            // 分片数量有变
            if (cloudSliceFileList.size() != sliceCount) {
                // Emptying the list here sends control into the regeneration branch below.
                cloudSliceFileList.clear();
                int deleteCount = dataBase.getRecordDao().deleteByTaskId(fileTaskId);
                CloudIOLogger.e(TAG, "getAllCloudSliceFileList resume not same file resumeCloudSliceFileListSize:"
                        + cloudSliceFileList.size() + " != sliceCount:" + sliceCount + ", deleteResult:" + deleteCount);
            }
        }

        if (cloudSliceFileList.isEmpty()) {
            // 生成分片信息
            for (int i = 0; i < sliceCount; i++) {
                // Part ids start at 1. For example, fileSize 10 MB, sliceSize 4 MB and sliceCount
                // 3 give parts 1, 2 and 3 with lengths 4, 4 and 2 MB; getChunkSize supplies the
                // shorter last length.
                int partId = i + 1;
                boolean isLastPartId = (partId == sliceCount);
                long chunkSize =
                        CloudSliceRuleController.getChunkSize(isLastPartId, sliceSize, sliceCount, displayFileSize);
                CloudSliceFile cloudSliceFile =
                        new CloudSliceFile(fileTaskId, sliceSize, partId, chunkSize);
                cloudSliceFileList.add(cloudSliceFile);
            }
            // 创建分片数据库
            dataBase.getRecordDao().insert(cloudSliceFileList);
        }
        return cloudSliceFileList;
    }


    /**
     * 更新分片信息
     */
    public static void updateCloudSliceFileList(List<Integer> partIdList, @NonNull CloudIOFile cloudIOFile,
            long displayFileSize,
            long sliceSize, int sliceCount, CloudDataType cloudDataType) {
        // Unlike getAllCloudSliceFileList, no existing rows are read or deleted here. Only the
        // listed part ids are built, and a part id equal to sliceCount gets the remainder length.
        ArrayList<CloudSliceFile> cloudSliceFileList = new ArrayList<>();
        // 生成分片信息
        for (int partId : partIdList) {
            // 是否为最后一个分片
            boolean isLastPartId = (partId == sliceCount);
            long chunkSize =
                    CloudSliceRuleController.getChunkSize(isLastPartId, sliceSize, sliceCount, displayFileSize);

            CloudSliceFile cloudSliceFile = new CloudSliceFile(cloudIOFile.getId(), sliceSize, partId, chunkSize);
            cloudSliceFileList.add(cloudSliceFile);
        }
        // 创建分片数据库
        CloudDataBase.getInstanceForDataType(cloudDataType)
                .getRecordDao().insert(cloudSliceFileList);

    }
}
