/*
 * Downloads one offline H5 resource package for a product code and app id, either as a full zip or
 * as a bsdiff patch against the package cached for the previous version, then checks its MD5,
 * unzips it and records its manifest entries. The public download() picks a URL and prepares a
 * save path, then hands off to the inherited download with this object as callback, so results
 * come back through onDownloadSuccess and onDownloadFail. Internal steps pass TraceBean codes,
 * where 10000 means success. Patch-path failures are reported to the caller and then retried as a
 * full download by changing the shared DownloadParam in place.
 */
package com.heytap.webpro.preload.res;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.basic.bsdiff.BsDiffUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.preload.network.download.DownloadRepository;
import com.heytap.webpro.preload.network.download.IDownloadCallback;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ManifestEntity;
import com.heytap.webpro.preload.res.entity.TraceBean;
import com.heytap.webpro.preload.res.utils.PreloadResUtils;

import java.io.File;
import java.io.IOException;

public class PreloadResDownloader extends DownloadRepository implements IDownloadCallback {

    private static final String TAG = "PreloadResDownloader";

    @NonNull private final String mProductCode;
    @NonNull private final DownloadParam mDownloadParam;
    @NonNull private final IDownloadCallback mCallback;
    /**
     * Copied once at construction, so the cache paths keep using this id even if
     * downloadParam.appId changes later.
     */
    private final int mAppId;

    public PreloadResDownloader(@NonNull String productCode, @NonNull DownloadParam downloadParam, @NonNull IDownloadCallback callback) {
        mProductCode = productCode;
        mDownloadParam = downloadParam;
        mCallback = callback;
        mAppId = downloadParam.appId;
    }

    public void download() {
        Logger.d(TAG, "start download! params=%s", mDownloadParam);
        // After downloadFullRes clears isPatch, the same method picks the full url instead.
        String url = mDownloadParam.isPatch ? mDownloadParam.patchUrl : mDownloadParam.url;
        if (TextUtils.isEmpty(url)) {
            // An empty URL ends the attempt here, without the full-package fallback used for other
            // patch failures.
            mCallback.onDownloadFail(60000, "download url is null", null);
            return;
        }
        String savePath = getSavePath(url);
        if (TextUtils.isEmpty(savePath)) {
            mCallback.onDownloadFail(60000, "get save path is null", null);
            return;
        }
        // Inherited from DownloadRepository; passing this routes the outcome to the two callback
        // methods below.
        download(url, savePath, this);
    }

    @Override
    public void onDownloadSuccess(@NonNull File downloadFile) {
        Logger.d(TAG, "onDownloadSuccess downloadFile=%s", downloadFile);
        if (mDownloadParam.isPatch) {
            onPatchDownloadFinished(downloadFile);
        } else {
            onFullDownloadFinished(downloadFile);
        }
    }

    @Override
    public void onDownloadFail(int code, String message, Exception exception) {
        Logger.e(TAG, "onDownloadFail isPatch=%s, errorCode=%s, errorMsg=%s, e=%s", mDownloadParam.isPatch, code, message, exception);
        // The caller hears about every failure, including a patch failure that is then retried, so
        // it may see a failure followed by a later success for the same request.
        mCallback.onDownloadFail(code, message, exception);
        if (mDownloadParam.isPatch) {
            downloadFullRes();
        } else {
            clearCache();
        }
    }

    private void onFullDownloadFinished(@NonNull File downloadFile) {
        // Named by the new version; anything already there is deleted first so the move has a free
        // destination.
        File file = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.version);
        FileUtils.deleteFile(file);
        boolean isMoveSuccess = FileUtils.moveFile(downloadFile, file);
        TraceBean res;
        if (isMoveSuccess) {
            // Checks the MD5 of the moved file, extracts it and saves its manifest, returning
            // 10000 only if all three succeed.
            res = upZip(mProductCode, mAppId, mDownloadParam.md5, file.getAbsolutePath());
        } else {
            res = TraceBean.create(60012, "res file move failed! src: " + downloadFile + ", dest: " + file);
        }
        Logger.i(TAG, "onFullDownloadFinished res download finished! result=%s", res);

        if (res.code == 10000) {
            Logger.i(TAG, "onFullDownloadFinished full res download success!");
            mCallback.onDownloadSuccess(file);
        } else {
            // On failure neither the moved package nor the downloaded temporary file is kept; on
            // success the package stays, and a later patch looks it up by version as its old
            // package.
            FileUtils.deleteFile(file);
            FileUtils.deleteFile(downloadFile);
            Logger.w(TAG, "onFullDownloadFinished full update failed! %s", res.msg);
            mCallback.onDownloadFail(res.code, res.msg, null);
        }
    }

    private void onPatchDownloadFinished(@NonNull File downloadFile) {
        // The patch can only be applied to the package cached for oldVersion by an earlier full or
        // patch update; if it is missing, the code falls back to a full download.
        File oldFile = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.oldVersion);
        if (oldFile.exists()) {
            File newFile = PreloadResUtils.getPackageCacheFile(mProductCode, mAppId, mDownloadParam.version);
            boolean isPatchSuccess = BsDiffUtils.patch(oldFile, downloadFile, newFile);
            TraceBean res;
            if (isPatchSuccess) {
                Logger.i(TAG, "onPatchDownloadFinished merge patch success!");
                res = upZip(mProductCode, mAppId, mDownloadParam.md5, newFile.getAbsolutePath());
            } else {
                res = TraceBean.create(60011, "res patch failed!");
            }
            // The patch file is only input to the merge, so it is removed whatever the result.
            FileUtils.deleteFile(downloadFile);
            if (res.code == 10000) {
                // The old package is deleted only after the new one has been unzipped and saved,
                // so a failed merge never loses it.
                FileUtils.deleteFile(oldFile);
                Logger.i(TAG, "onPatchDownloadFinished download patch success");
                mCallback.onDownloadSuccess(newFile);
            } else {
                FileUtils.deleteFile(newFile);
                Logger.w(TAG, "onPatchDownloadFinished patch update failed! %s", res.msg);
                mCallback.onDownloadFail(res.code, res.msg, null);
                downloadFullRes();
            }
        } else {
            Logger.w(TAG, "onPatchDownloadFinished old res package is not exists! " + oldFile.getAbsolutePath());
            mCallback.onDownloadFail(60013, "old res package is not exists!", null);
            downloadFullRes();
        }
    }

    /**
     * Clearing isPatch, patchUrl and oldVersion on the shared DownloadParam makes the re-entered
     * download() use the full url and send success to onFullDownloadFinished; because isPatch is
     * now false, a failure of that full download clears the cache instead of coming back here.
     */
    private void downloadFullRes() {
        Logger.w(TAG, "download patch failed, try to download full res!");
        clearCache();
        mDownloadParam.isPatch = false;
        mDownloadParam.patchUrl = null;
        mDownloadParam.oldVersion = null;
        download();
    }

    private void clearCache() {
        PreloadResBase.getInstance().getH5OfflineRecordDao().clearCache(mProductCode, mAppId);
    }

    /**
     * Returns null when the package directory cannot be created, which download() reports as code
     * 60000.
     */
    private String getSavePath(@NonNull String url) {
        File rootPath = PreloadResUtils.getPackageCacheDir(mProductCode, mAppId);
        if (!rootPath.exists()) {
            boolean mkdirSuccess = rootPath.mkdirs();
            if (!mkdirSuccess) {
                Logger.w(TAG, "create rootPath failed, rootPath:  " + rootPath);
                return null;
            }
        }
        // the cache file is named after the last path segment of the url
        String requestFile = url.substring(url.lastIndexOf('/') + 1);
        // For example, a url ending in "/res/app.zip" gives "app.zip.cache"; a url with no '/' has
        // lastIndexOf -1, so the whole url is used.
        String cacheFileName = String.format("%s.cache", requestFile);
        Logger.d(TAG, "getSavePath cacheFileName=" + cacheFileName);
        File file = new File(rootPath, cacheFileName);
        // A leftover file from an earlier attempt is removed so the download starts from nothing.
        FileUtils.deleteFile(file);
        return file.getAbsolutePath();
    }

    private static boolean checkMd5(@NonNull String filePath, String md5) {
        File file = new File(filePath);
        String fileMD5 = FileUtils.getFileMD5(file);
        Logger.d(TAG, "checkMd5 path:  " + filePath + "  md5:  " + md5 + "  fileMd5:  " +fileMD5);
        // TextUtils.equals is an exact, case-sensitive comparison, so the expected MD5 must match
        // the letter case getFileMD5 returns.
        return TextUtils.equals(fileMD5, md5);
    }

    private static TraceBean upZip(String productCode, int appId, String md5, String zipPath) {
        if (!checkMd5(zipPath, md5)) {
            return TraceBean.create(60005, "MD5 check failed");
        }
        TraceBean res;
        // The extraction directory depends only on appId; it is wiped first so files from a
        // previous version do not remain beside the new ones.
        String unzipPath = PreloadResUtils.getCachePath() + appId;
        FileUtils.deleteDir(new File(unzipPath));
        try {
            boolean isUpZipSuccess = PreloadResUtils.upZip2Dir(zipPath, unzipPath);
            Logger.d(TAG, "upZip isUpZipSuccess=%s", isUpZipSuccess);
            if (isUpZipSuccess) {
                // Only a successful extraction goes on to read the manifest.
                res = save2Db(productCode, unzipPath);
            } else {
                res = TraceBean.create(60006, "unzip failed! ");
            }
        } catch (IOException e) {
            res = TraceBean.create(60006, "unzip failed! " + e.getMessage());
        }
        Logger.i(TAG, "unzip finished! result=%s, appId=%s, path=%s", res, appId, zipPath);
        return res;
    }

    private static TraceBean save2Db(String productCode, String parentPath) {
        try {
            // The package must contain manifest.json at the root of the extracted directory.
            String json = FileUtils.readStringFromFile(parentPath + "/manifest.json");
            if (TextUtils.isEmpty(json)) {
                return TraceBean.create(60007, "manifest is null, parentPath:  " + parentPath);
            }
            ManifestEntity entity = new Gson().fromJson(json, ManifestEntity.class);
            // A manifest that parses to nothing or lists no contents removes the extracted files
            // and fails with 60007.
            if (entity == null || entity.contents == null || entity.contents.size() <= 0) {
                FileUtils.deleteDir(parentPath);
                return TraceBean.create(60007, "manifest is parse json, entity is null");
            }
            // Each record is stamped with the product code and with the package id, app id and
            // version from the manifest before insertion.
            for (H5OfflineRecord v : entity.contents) {
                v.setProductCode(productCode);
                v.setId(entity.id);
                v.setAppId(entity.appId);
                v.setGroupVersion(entity.version);
            }
            // The database insert runs before the memory cache update, so if it throws, the catch
            // returns 60008 and the cache is left unchanged.
            PreloadResBase.getInstance().getH5OfflineRecordDao().insertAllOfflineRecord(productCode, entity.appId, entity.contents);
            PreloadResCacheManager.getInstance().addH5OfflineRecordListCache(productCode, entity.contents);
            return TraceBean.create(10000, "success to save db!");
        } catch (Throwable e) {
            return TraceBean.create(60008, "save2Db failed! " + e.getMessage());
        }
    }
}
