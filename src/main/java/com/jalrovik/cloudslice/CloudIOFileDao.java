/*
 * Declares the persistence operations for cloudIOFile records, returning matches as CloudIOFile
 * objects in ArrayLists. A single record is found either by a path key (type, module, zone,
 * filePath, md5, cloudId, thumbInfo, shareInfo) or by a shorter uri key (type, module, zone,
 * fileUri, md5, shareInfo), and each method uses only one of these keys. Bulk operations filter by
 * module alone, by module and zone, by status and type, by an update time, or not at all. Many
 * argument lists follow the placeholder order of the SQL strings in this package's statement
 * classes.
 */
package com.jalrovik.cloudslice;

import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.List;

public interface CloudIOFileDao {
   /**
    * Uses the path key. The arguments follow the cache_uri UPDATE string exactly: the new value
    * first, then module, zone, type and the other five key values.
    */
   int updateFileCacheUri(String cacheUri, String module, String zone, int type, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   /**
    * Does what updateCloudIOFile does and also writes fileSize. That gives ten set values before
    * the eight path-key values, in the same order as the matching UPDATE string.
    */
   int update(int status, int errorCode, int subErrorCode, String errorMsg, long updateTime, int priority, String extra, String recordId, int limitType, long fileSize,
           String module, String zone, int type, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   ArrayList<CloudIOFile> queryReleaseFilesByModule(int status, int type, String module);

   /**
    * Writes status by uri key and also stores spaceId and ignoreSpaceLogic. It takes eleven set
    * values, then six key values.
    */
   int updateExitInfo(int status, int errorCode, int subErrorCode, String errorMsg, long updateTime, int priority, String extra, String recordId, String spaceId, int limitType, int ignoreSpaceLogic,
           String module, String zone, int type, String fileUri, String md5, String shareInfo);

   ArrayList<CloudIOFile> queryExpiredFiles(long updateTime);

   int count();

   int clearUploadSpaceIds(List<String> spaceIds);

   /**
    * The type argument comes first here, but in the matching SQL its placeholder comes after
    * module and zone. The arguments therefore cannot be bound in the order they are given;
    * updateFileSpace, updateSliceRuleIdAndUserRoute and updateFileCompleteUrl use the same layout.
    */
   int updateFileCheckPayload(int type, String cloudId, String checkPayload, String module, String zone, String fileUri, String md5, String shareInfo);

   ArrayList<CloudIOFile> queryUnSuccessUploadFiles(int status, int type, int limit, long lastId);

   int deleteAll();

   int updateFileSpace(int type, String spaceId, String serverExtra, String module, String zone, String fileUri, String md5, String shareInfo);

   int updateSliceRuleId(String sliceRuleId, String module, String zone, int type, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   ArrayList<CloudIOFile> queryFilesByPath(int type, String module, String zone, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   int deleteByModule(String module);

   long insertFile(CloudIOFile cloudIOFile);

   int deleteByPath(int type, String module, String zone, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   ArrayList<CloudIOFile> queryFilesByModule(String module);

   /**
    * Writes ioUrl and fileSize onto the row found by path key, matching the io_url, file_size
    * UPDATE string.
    */
   int saveCloudIOFile(String ioUrl, long fileSize, String module, String zone, int type, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   int updateSliceRuleIdAndUserRoute(int type, String sliceRuleId, String userRoute, String module, String zone, String fileUri, String md5, String shareInfo);

   int updateFileSize(long fileSize, String module, String zone, int type, String fileUri, String md5, String shareInfo);

   int updateCloudIOFile(int status, int errorCode, int subErrorCode, String errorMsg, long updateTime, int priority, String extra, String recordId, int limitType,
           String module, String zone, int type, String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   ArrayList<CloudIOFile> queryReleaseFilesByModuleZone(int status, int type, String module, String zone);

   ArrayList<CloudIOFile> queryReleaseFiles(int status, int type);

   ArrayList<CloudIOFile> queryFilesByLimit(int limit, String module);

   /**
    * Takes eight set values, then six uri-key values, fourteen in all, in the order of the
    * matching UPDATE string.
    */
   int updateInitInfo(String spaceId, String cloudId, String checkPayload, String ioUrl, String completeUrl, String userRoute, String serverExtra, String sliceRuleId,
           String module, String zone, int type, String fileUri, String md5, String shareInfo);

   int updateFileCompleteUrl(int type, String ioUrl, String completeUrl, String module, String zone, String fileUri, String md5, String shareInfo);

   ArrayList<CloudIOFile> queryFilesByUri(int type, String module, String zone, String fileUri, String md5, String shareInfo);

   /**
    * Finds the row by uri key, unlike updateFileErrorState, which uses the path key. Both write
    * only status, error_code, sub_error_code, error_msg and update_time.
    */
   int updateFileStatus(int status, int errorCode, int subErrorCode, String errorMsg, long updateTime, String module, String zone, int type, String fileUri, String md5, String shareInfo);

   int deleteByModuleZone(String module, String zone);

   int updateFileErrorState(int status, int errorCode, int subErrorCode, String errorMsg, long updateTime, String module, String zone, int type,
           String filePath, String md5, String cloudId, String thumbInfo, String shareInfo);

   int deleteByUri(int type, String module, String zone, String fileUri, String md5, String shareInfo);

   ArrayList<CloudIOFile> queryFilesByModuleZone(String module, String zone);
}
