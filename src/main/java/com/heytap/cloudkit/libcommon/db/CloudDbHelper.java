package com.heytap.cloudkit.libcommon.db;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.jalrovik.cloudslice.CloudIOFileDao;

import java.util.List;

/**
 * Record-level helper over the CloudIOFile table of one database type (CloudDataBase.getDbHelper).
 * A record is found by the same identity columns that the DAO uses: an upload record by its
 * file uri (type, module, zone, file_uri, md5, share_info), a download record by its file path
 * together with cloud id and thumb info (type, module, zone, file_path, md5, cloud_id, thumb_info,
 * share_info). The int results are the numbers of rows affected.
 */
public final class CloudDbHelper {

    /** The database this helper works on; its DAO is looked up through CloudDataBase.getInstance. */
    public final CloudDataBaseType dataBaseType;

    public CloudDbHelper(CloudDataBaseType dataBaseType) {
        this.dataBaseType = dataBaseType;
    }

    private CloudIOFileDao dao() {
        return CloudDataBase.getInstance(dataBaseType).getCloudIOFileDao();
    }

    private static boolean isUpload(CloudIOFile file) {
        return file.getType() == CloudIOType.UPLOAD.getType();
    }

    /** The stored record with the identity of the given file, or null when there is none. */
    public CloudIOFile query(CloudIOFile file) {
        List<?> list;
        if (isUpload(file)) {
            list = dao().queryFilesByUri(file.getType(), file.getModule(), file.getZone(), file.getFileUri(),
                    file.getMd5(), file.getShareInfo());
        } else {
            list = dao().queryFilesByPath(file.getType(), file.getModule(), file.getZone(), file.getFilePath(),
                    file.getMd5(), file.getCloudId(), file.getCloudThumbInfo(), file.getShareInfo());
        }
        return (list == null || list.isEmpty()) ? null : (CloudIOFile) list.get(0);
    }

    public CloudIOFile queryIOFile(CloudIOFile file) {
        return query(file);
    }

    public CloudIOFile queryExistCloudIOFile(CloudIOFile file) {
        return query(file);
    }

    /** Deletes the stored record with the identity of the given file. */
    public int delete(CloudIOFile file) {
        if (isUpload(file)) {
            return dao().deleteByUri(file.getType(), file.getModule(), file.getZone(), file.getFileUri(),
                    file.getMd5(), file.getShareInfo());
        }
        return dao().deleteByPath(file.getType(), file.getModule(), file.getZone(), file.getFilePath(),
                file.getMd5(), file.getCloudId(), file.getCloudThumbInfo(), file.getShareInfo());
    }

    public int deleteFile(CloudIOFile file) {
        return delete(file);
    }

    /** Stores where a downloaded file was cached; download records are keyed by path. */
    public int updateCacheUri(String cacheUri, CloudIOFile file) {
        return dao().updateFileCacheUri(cacheUri, file.getModule(), file.getZone(), file.getType(),
                file.getFilePath(), file.getMd5(), file.getCloudId(), file.getCloudThumbInfo(), file.getShareInfo());
    }

    /** Stores the cloud id and check payload that the server gave an uploaded file. */
    public int updateCloudId(String cloudId, String checkPayload, CloudIOFile file) {
        return dao().updateFileCheckPayload(file.getType(), cloudId, checkPayload, file.getModule(), file.getZone(),
                file.getFileUri(), file.getMd5(), file.getShareInfo());
    }

    /**
     * The server already holds the file: stores its cloud id and check payload, and the space id
     * (with the server extra) when one was applied for, so the space can be released later.
     */
    public int updateExistFile(String cloudId, String checkPayload, CloudIOFile file) {
        int result = updateCloudId(cloudId, checkPayload, file);
        String spaceId = file.getSpaceId();
        if (spaceId != null && !spaceId.isEmpty()) {
            dao().updateFileSpace(file.getType(), spaceId, file.getServerExtra(), file.getModule(), file.getZone(),
                    file.getFileUri(), file.getMd5(), file.getShareInfo());
        }
        return result;
    }

    /** Marks the transfer of the given file as successful, with its error fields and update time. */
    public int updateSuccess(CloudIOFile file) {
        file.setStatus(CloudIOStatus.SUCCESS.getStatus());
        file.setUpdateTime(System.currentTimeMillis());
        if (isUpload(file)) {
            return dao().updateFileStatus(file.getStatus(), file.getErrorCode(), file.getSubErrorCode(),
                    file.getErrorMsg(), file.getUpdateTime(), file.getModule(), file.getZone(), file.getType(),
                    file.getFileUri(), file.getMd5(), file.getShareInfo());
        }
        return dao().updateFileErrorState(file.getStatus(), file.getErrorCode(), file.getSubErrorCode(),
                file.getErrorMsg(), file.getUpdateTime(), file.getModule(), file.getZone(), file.getType(),
                file.getFilePath(), file.getMd5(), file.getCloudId(), file.getCloudThumbInfo(), file.getShareInfo());
    }
}
