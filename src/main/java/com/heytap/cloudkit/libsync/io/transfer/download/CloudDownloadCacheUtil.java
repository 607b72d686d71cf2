/*
 * Finds or creates the local file a cloud download is written into, and removes cached downloads
 * later. getDownloadCacheFile reuses the file behind a stored cache URI while it still exists.
 * Otherwise newDownloadCacheFile checks free external space, picks a per-module folder under
 * either the app's external files area or its internal files area, and creates a uniquely named
 * empty file there. The cleanup methods walk the same layout (download root, then module folder,
 * then file) and delete each file that an IDeleteDownloadCacheFile filter accepts. Which modules
 * store downloads internally is read from the shared CommonHelper.cloudConfig, both when placing
 * files and when cleaning them.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.util.Md5Util;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class CloudDownloadCacheUtil {
    private static final String TAG = "CloudDownloadCacheUtil";
    private static final int MAX_FILE_NAME_LEN = 155;

    /**
     * Filter used by the cleanup walks; returning true marks the given cached file for deletion.
     */
    public static interface IDeleteDownloadCacheFile {
        boolean isDelete(File file);
    }

    /**
     * isContinue is set on this path only, when the file from an earlier attempt is reused, so the
     * caller can resume writing into it instead of starting over.
     */
    public static GetDownloadCacheFileResult getDownloadCacheFile(Context context, CloudIOFile cloudIOFile) {
        String cacheUri = cloudIOFile.getCacheUri();
        if (!TextUtils.isEmpty(cacheUri) && CloudFileIOUtil.isExist(context, Uri.parse(cacheUri))) {
            CloudIOLogger.i(TAG, "getDownloadCacheFile exists " + CloudIOLogger.getPrintLog(cloudIOFile));
            GetDownloadCacheFileResult getDownloadCacheFileResult = new GetDownloadCacheFileResult();
            // Only the path part of the stored URI is kept, so the reused File points at the same
            // location the existence check just confirmed.
            getDownloadCacheFileResult.file = new File(Uri.parse(cloudIOFile.getCacheUri()).getPath());
            getDownloadCacheFileResult.isSuccess = true;
            getDownloadCacheFileResult.isContinue = true;
            return getDownloadCacheFileResult;
        }

        GetDownloadCacheFileResult downloadCacheFileResult = newDownloadCacheFile(context, cloudIOFile);
        CloudIOLogger.i(TAG, "newDownloadCacheFile cacheFile:" + downloadCacheFileResult.file + " " + CloudIOLogger.getPrintLog(cloudIOFile));
        return downloadCacheFileResult;
    }

    /**
     * Fails with isNoSpace when free storage is below the file size. Otherwise the name is chosen
     * in this order: the simple name taken from the file path, then the file's MD5, then a random
     * UUID. A numbered suffix avoids clashes with files already present.
     */
    public static GetDownloadCacheFileResult newDownloadCacheFile(Context context, CloudIOFile cloudIOFile) {
        long available = availableStorage();
        long needSize = cloudIOFile.getFileSize();
        // availableStorage returns -1, -2 or -3 when it cannot measure. For any non-negative file
        // size this comparison is then true, so unmounted or unreadable storage is also reported
        // as no space; for example, -3 < 0 holds even for an empty file.
        if (available < needSize) { // space not enough
            GetDownloadCacheFileResult getDownloadCacheFileResult = new GetDownloadCacheFileResult();
            getDownloadCacheFileResult.isSuccess = false;
            getDownloadCacheFileResult.isNoSpace = true;
            CloudConfig cloudConfig = CommonHelper.cloudConfig;
            // The configured minimum space only appears in the error text; it takes no part in the
            // comparison above.
            String maxLocalSpace = cloudConfig == null ? "null" : String.valueOf(cloudConfig.getMinAvailableLocalSpace());
            getDownloadCacheFileResult.errorMsg = "getDownloadCacheFile local space not enough " + available + ", fileSize:" + cloudIOFile.getFileSize() + ", maxLocalSpace " + maxLocalSpace;
            CloudIOLogger.e(TAG, "getDownloadCacheFile fail " + getDownloadCacheFileResult.errorMsg);
            return getDownloadCacheFileResult;
        }
        int fileNumber = 1;
        String cacheParentDir = getCacheParentDir(context, cloudIOFile);
        // Empty only when the external files directory could not be obtained, because the internal
        // branch of getCloudKitCacheParentDir always yields a path.
        if (TextUtils.isEmpty(cacheParentDir)) {
            GetDownloadCacheFileResult getDownloadCacheFileResult = new GetDownloadCacheFileResult();
            getDownloadCacheFileResult.isSuccess = false;
            getDownloadCacheFileResult.errorMsg = "getCacheParentDir is empty";
            return getDownloadCacheFileResult;
        }
        String fileSimpleName = "";
        if (!TextUtils.isEmpty(cloudIOFile.getFilePath())) {
            fileSimpleName = Md5Util.getFileSimpleName(cloudIOFile.getFilePath());
        } else {
            CloudIOLogger.e(TAG, "getFilePath is null ");
        }
        String fileName;
        if (!TextUtils.isEmpty(fileSimpleName)) {
            fileName = cacheParentDir + File.separator + fileSimpleName;
            CloudIOLogger.i(TAG, "getDownloadCacheFile fileSimpleName: " + fileSimpleName + CloudIOLogger.getPrintLog(cloudIOFile));
        } else if (!TextUtils.isEmpty(cloudIOFile.getMd5())) {
            fileSimpleName = cloudIOFile.getMd5();
            fileName = cacheParentDir + File.separator + fileSimpleName;
            CloudIOLogger.w(TAG, "getDownloadCacheFile FileName is empty, user md5 set save FileName " + CloudIOLogger.getPrintLog(cloudIOFile));
        } else {
            fileSimpleName = UUID.randomUUID().toString();
            fileName = cacheParentDir + File.separator + fileSimpleName;
            CloudIOLogger.w(TAG, "getDownloadCacheFile md5 and fileName is empty, user random uuid set save FileName " + CloudIOLogger.getPrintLog(cloudIOFile));
        }

        // The class lock makes the exists check, the suffix search and createNewFile one step for
        // concurrent callers in this process, so two downloads with the same name get different
        // files.
        synchronized (CloudDownloadCacheUtil.class) {
            File file = new File(fileName);
            if (file.exists()) {
                // Suffixes start at 1 and go after the whole name, extension included. If "a.jpg"
                // exists the loop tries "a.jpg(1)", then "a.jpg(2)", and so on until a name is
                // free.
                do  {
                    fileName = cacheParentDir + File.separator + fileSimpleName + "(" + fileNumber + ")";
                    file = new File(fileName);
                    fileNumber++;
                } while (file.exists());
            }

            try {
                // createNewFile returns false if a file with this name appeared after the check.
                // That case is returned as a failure, with the file still set.
                boolean createNewFile = file.createNewFile();
                GetDownloadCacheFileResult getDownloadCacheFileResult = new GetDownloadCacheFileResult();
                getDownloadCacheFileResult.isSuccess = createNewFile;
                if (!createNewFile) {
                    getDownloadCacheFileResult.errorMsg = "file is exist";
                }
                getDownloadCacheFileResult.file = file.getAbsoluteFile();
                CloudIOLogger.i(TAG, "getDownloadCacheFile createNewFile " + file.getAbsolutePath() + ", success:" + createNewFile);
                return getDownloadCacheFileResult;
            } catch (IOException exception) {
                GetDownloadCacheFileResult getDownloadCacheFileResult = new GetDownloadCacheFileResult();
                getDownloadCacheFileResult.isSuccess = false;
                getDownloadCacheFileResult.errorMsg = "getDownloadCacheFile createNewFile exception " + exception.getMessage();
                CloudIOLogger.e(TAG, "getDownloadCacheFile createNewFile exception " + exception.getMessage() + ", " + file.getAbsolutePath());
                return getDownloadCacheFileResult;
            }
        }

    }

    /**
     * Appends the module name to the download root and creates the folder when it is missing. A
     * failed mkdirs is only logged; the path is still returned.
     */
    private static String getCacheParentDir(Context context, CloudIOFile cloudIOFile) {
        String cloudKitCacheParentDir = getCloudKitCacheParentDir(context, isExternalByModule(cloudIOFile));
        if (TextUtils.isEmpty(cloudKitCacheParentDir)) {
            return "";
        }
        //需要注意
        //这里CacheFile模块可能包含特殊字符(比如文件夹以'.'开头, 那么会被MediaScanner过滤不能在相册看到 )
        String moduleCachePath = FindPhoneCallbacks.createStringBuilder(cloudKitCacheParentDir).append(File.separator).append(cloudIOFile.getModule()).toString();
        File moduleCacheFile = new File(moduleCachePath);
        if (!moduleCacheFile.exists()) {
            boolean result = moduleCacheFile.mkdirs();
            CloudIOLogger.w(TAG, "getCachePath mkdirs moduleCachePath:" + moduleCachePath + " result:" + result);
        }
        return moduleCacheFile.getAbsolutePath();
    }

    /**
     * A module stores downloads externally unless the config lists it in its internal-storage set.
     * With no config, every module goes to external storage.
     */
    private static boolean isExternalByModule(CloudIOFile cloudIOFile) {
        CloudConfig cloudConfig = CommonHelper.cloudConfig;
        if (cloudConfig == null) {
            return true;
        }
        return !cloudConfig.getModuleDownloadStorageInDataDirSet().contains(cloudIOFile.getModule());
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the free bytes on the primary external storage as block size times available blocks;
     * for example, 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000 bytes. Negative
     * results are error codes: -3 not mounted, -2 no directory, -1 StatFs failure.
     */
    public static long availableStorage() {
        if (!isExternalStorageAvailable()) {
            CloudIOLogger.e(TAG, "availableStorage not isExternalStorageAvailable, getExternalStorageState:" + Environment.getExternalStorageState());
            return -3;
        }

        File storageDir = Environment.getExternalStorageDirectory();
        if (storageDir == null) {
            CloudIOLogger.e(TAG, "availableStorage getExternalCacheDir is null");
            return -2;
        }

        long total = 0;
        try {
            StatFs statFs = new StatFs(storageDir.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            total = blockSize * availableBlocks;
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "availableStorage e= " + e);
            return -1;
        }
        CloudIOLogger.d(TAG, "availableStorage total= " + total);
        return total;
    }


    /**
     * Points at cloudkit/file under the app's external cache area, which only the expiry cleanup
     * visits. When that area is unavailable the parent string is empty rather than null, so a File
     * with an empty path is returned; it does not exist, so the walk deletes nothing.
     */
    private static File getOldCloudKitCacheDir(Context context) {
        String oldCloudKitCacheParentDir = getOldCloudKitCacheParentDir(context);
        if (oldCloudKitCacheParentDir == null) {
            return null;
        }
        return new File(oldCloudKitCacheParentDir);
    }

    private static String getOldCloudKitCacheParentDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            CloudIOLogger.e(TAG, "getCloudKitCacheParentDir externalCacheDir is null");
            return "";
        }
        return externalCacheDir + File.separator + "cloudkit" + File.separator + "file";
    }

    /**
     * The external root is <external files>/cloudkit_file/download and the internal root is <files
     * dir>/cloudkit_file/download. Only the external branch can return an empty string.
     */
    private static String getCloudKitCacheParentDir(Context context, boolean external) {
        if (external) {
            File externalFilesDir = context.getExternalFilesDir("cloudkit_file");
            if (externalFilesDir == null) {
                CloudIOLogger.e(TAG, "getCloudKitCacheParentDir externalCacheDir is null");
                return "";
            }
            return externalFilesDir + File.separator + "download";
        } else {
            return context.getFilesDir() + File.separator + "cloudkit_file" + File.separator +"download";
        }
    }

    /**
     * Always the external root; modules kept in internal storage are cleaned separately by
     * deleteCloudKitDownloadInternalDir.
     */
    private static File getCurrentCloudKitDownloadDir(Context context) {
        String cloudKitCacheParentDir = getCloudKitCacheParentDir(context, true);
        if (TextUtils.isEmpty(cloudKitCacheParentDir)) {
            CloudIOLogger.e(TAG, "getCurrentCloudKitDownloadDir getCloudKitCacheParentDir is null");
            return null;
        }
        return new File(cloudKitCacheParentDir);
    }

    /**
     * Deletes cached downloads in two passes, each filtered by its deleter object: first under the
     * external module folders, then in each internal-storage module folder.
     */
    public static void deleteAllDownloadCacheFile(Context context) {
        deleteDownloadCacheFile(context, new DefaultDownloadCacheFileDeleter());
        deleteCloudKitDownloadInternalDir(context, new AlternateDownloadCacheFileDeleter());
    }

    private static int deleteDownloadCacheFile(Context context, IDeleteDownloadCacheFile deleteDownloadCacheFile) {
        File currentDir = getCurrentCloudKitDownloadDir(context);
        return deleteDownloadCacheFile(context, currentDir, deleteDownloadCacheFile);
    }

    /**
     * Each module's internal dir is scanned directly, and its children are checked as cache files.
     */
    private static int deleteCloudKitDownloadInternalDir(Context context, IDeleteDownloadCacheFile deleteDownloadCacheFile) {
        int allResult = 0;
        CloudConfig cloudConfig = CommonHelper.cloudConfig;
        if (cloudConfig == null || cloudConfig.getModuleDownloadStorageInDataDirSet().isEmpty()) {
            return allResult;
        }
        // Only folders of modules currently in the config set are visited. Internal folders of any
        // other module are left as they are.
        for (String module : CommonHelper.cloudConfig.getModuleDownloadStorageInDataDirSet()) {
            String dirPath = getCloudKitCacheParentDir(context, false) + File.separator + module;
            int result = 0;
            File[] cacheFiles = new File(dirPath).listFiles();
            if (cacheFiles != null) {
                for (File cacheFile : cacheFiles) {
                    if (cacheFile.exists() && deleteDownloadCacheFile.isDelete(cacheFile)) {
                        boolean delete = cacheFile.delete();
                        // The count rises for every accepted file even when delete() returns
                        // false, so it counts attempts rather than confirmed removals.
                        result++;
                        CloudIOLogger.i(TAG, "deleteDownloadCacheFile delete result:" + delete + ", file:" + cacheFile);
                    }
                }
            }
            allResult += result;
            // The logged value is the running total over the modules visited so far, not this
            // module's own count.
            CloudIOLogger.w(TAG, "deleteExpiredDownloadCacheFile downloadDir:" + dirPath + ", result:" + allResult);
        }
        return allResult;
    }

    public static boolean acceptAllInternalDownloadCache(File file) {
        return true;
    }

    public static boolean acceptAllDownloadCache(File file) {
        return true;
    }

    /**
     * Deletes cached files last modified more than expiredDay days before nowMs. It covers the
     * external cache dir, the current external download root and the internal module folders. For
     * example, expiredDay 7 gives 604,800,000 ms, so a file modified 8 days before nowMs is
     * deleted and one modified 6 days before is kept.
     */
    public static int deleteExpiredDownloadCacheFile(Context context, long nowMs, int expiredDay) {
        final long expiredMs = expiredDay * 24 * 60 * 60 * 1000L;

        File oldDir = getOldCloudKitCacheDir(context);
        // the count from the old cache dir is only logged, not returned
        int oldResult = deleteDownloadCacheFile(context, oldDir, (f) -> { return ((nowMs - f.lastModified()) > expiredMs); });
        CloudIOLogger.w(TAG, "deleteExpiredDownloadCacheFile oldCloudKitCacheDir:" + oldDir + ", result:" + oldResult);

        File currentDir = getCurrentCloudKitDownloadDir(context);
        int result = deleteDownloadCacheFile(context, currentDir, (f) -> { return ((nowMs - f.lastModified()) > expiredMs); });
        CloudIOLogger.w(TAG, "deleteExpiredDownloadCacheFile downloadDir:" + currentDir + ", result:" + result);


        result += deleteCloudKitDownloadInternalDir(context, (f) -> { return ((nowMs - f.lastModified()) > expiredMs); });

        return result;
    }


    /**
     * Walks exactly two levels below currentDir. Plain files directly in currentDir give null from
     * listFiles and are skipped. Subfolders at the second level are passed to the filter and
     * delete() like files, and delete() fails on a non-empty directory. A null or missing dir
     * yields 0.
     */
    private static int deleteDownloadCacheFile(Context context, File currentDir, IDeleteDownloadCacheFile deleteDownloadCacheFile) {
        int result = 0;
        if (currentDir != null && currentDir.exists()) {
            // children of the download dir are module folders holding the cached files
            File[] modeFile = currentDir.listFiles();
            if (modeFile == null || modeFile.length == 0) {
                return result;
            }

            for (File file : modeFile) {
                File[] downloadFile = file.listFiles();
                if (downloadFile == null || downloadFile.length == 0) {
                    continue;
                }
                for (File cacheFile : downloadFile) {
                    if (cacheFile.exists() && deleteDownloadCacheFile.isDelete(cacheFile)) {
                        boolean delete = cacheFile.delete();
                        // As in the internal walk, a failed delete still counts toward the
                        // returned total.
                        result++;
                        CloudIOLogger.i(TAG, "deleteDownloadCacheFile delete result:" + delete + ", file:" + cacheFile);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only entries of the download type are removed, through CloudFileIOUtil; entries of any other
     * type are left untouched.
     */
    public static void deleteDownloadCacheFile(Context context, CloudIOFile cloudIOFile){
        if (cloudIOFile.getType() == CloudIOType.DOWNLOAD.getType()) {
            boolean result = CloudFileIOUtil.deleteFile(context, cloudIOFile);
            CloudIOLogger.d(TAG, "deleteDownloadCacheFile deleteFile result:" + result + " " + CloudIOLogger.getPrintLog(cloudIOFile));
        }
    }
}
