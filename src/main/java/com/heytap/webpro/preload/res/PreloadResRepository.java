/*
 * Turns a remote offline-resource config into a list of download tasks for H5 packages, keyed by
 * product code and app id. getPreloadDataConfig fetches and parses the config on an IO thread.
 * When the config carries no apps, it wipes the product's cache, database rows and cache
 * directory; otherwise it hands the app list to getDownloadBeans. For each app, the local database
 * record and cache directory decide whether to skip it, stop for lack of space, or build a patch
 * or full download through createDownloadBean and isSupportPatchUpdate. addLocalCache separately
 * copies a product's database records into PreloadResCacheManager.
 */
package com.heytap.webpro.preload.res;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.heytap.basic.utils.ContextUtils;
import com.platform.account.webview.util.ThreadPool;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.preload.api.http.IHttpResponse;
import com.heytap.webpro.preload.network.core.BaseHttpRepository;
import com.heytap.webpro.preload.network.core.CoreResponse;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.dao.H5OfflineRecordDao;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.PreloadOffline;
import com.heytap.webpro.preload.res.utils.PreloadResUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository of offline resource
 *
 */
public class PreloadResRepository extends BaseHttpRepository {

    private static final String TAG = "PreloadResRepository";

    /**
     * Stored as bean.msg to show which kind of download createDownloadBean chose.
     */
    private static final String MSG_DOWNLOAD_PATCH = "download patch res";
    private static final String MSG_DOWNLOAD_FULL = "download full res";

    /**
     * Obtained once from the PreloadResBase singleton; every record query and clearCache call in
     * this class goes through it, some of them inside IO-thread lambdas.
     */
    private final H5OfflineRecordDao mH5OfflineRecordDao;

    public PreloadResRepository() {
        mH5OfflineRecordDao = PreloadResBase.getInstance().getH5OfflineRecordDao();
    }

    /**
     * Returns at once; the request, the parsing and whichever callback method fires all run on the
     * IO thread, not the main thread.
     */
    @MainThread
    public void getPreloadDataConfig(final String productCode, final String url,
                                     @NonNull final IPreloadDataConfigCallback callback) {
        ThreadPool.runOnIOThread(() -> {
            try {
                // try-with-resources closes the response on every path, including the early return
                // on a non-successful status.
                try (IHttpResponse response = httpGet(url, null)) {
                    if (!response.isSuccessful()) {
                        callback.preloadDataConfigFailed(response.statusCode() + " : " + response.statusMessage());
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the generic argument so fetchObject
                    // can parse data as PreloadOffline.
                    Type type = new TypeToken<CoreResponse<PreloadOffline>>() {
                    }.getType();
                    CoreResponse<PreloadOffline> coreResponse = fetchObject(response, type);
                    Logger.d(TAG, "getPreloadDataConfig coreResponse=%s",
                            coreResponse == null ? null : coreResponse.toJsonObject());
                    if (coreResponse == null) {
                        callback.preloadDataConfigFailed("responseApiResponse == null");
                    } else if (coreResponse.data == null) {
                        // A config with no data or an empty app list leaves nothing to keep
                        // offline for this product, so local state is cleared before the failure
                        // is reported.
                        deleteAll(productCode);
                        callback.preloadDataConfigFailed("response.data == null");
                    } else if (coreResponse.data.apps == null || coreResponse.data.apps.isEmpty()) {
                        deleteAll(productCode);
                        callback.preloadDataConfigFailed("apps list == null");
                    } else {
                        callback.preloadDataConfigSuccess(
                                getDownloadBeans(productCode, coreResponse.data.apps));
                    }
                }
            } catch (Exception e) {
                // Any exception from the request, the parsing, deleteAll or getDownloadBeans ends
                // here and is reported with its message, which may be null.
                callback.preloadDataConfigFailed(e.getMessage());
            }
        });
    }

    /**
     * delete cache and file
     *
     * @param productCode product code
     */
    private void deleteAll(String productCode) {
        // Clears three places: the in-memory cache, the product's database rows, and the directory
        // from getCachePath, which takes no product code.
        PreloadResCacheManager.getInstance().clearAllByProductCode(productCode);
        mH5OfflineRecordDao.deleteByProductCode(productCode);
        String localDir = PreloadResUtils.getCachePath();
        Logger.w(TAG, "deleteAll isDelete：%s, productCode: %s, path: %s",
                FileUtils.deleteDir(localDir), productCode, localDir);
    }

    /**
     * @param productCode productCode of product
     * @param list        config data from net work
     * @return list of save result
     */
    @NonNull
    private List<DownloadBean> getDownloadBeans(String productCode,
                                                List<PreloadOffline.PreloadOfflineData> list) {
        List<DownloadBean> downloadBeans = new ArrayList<>();
        // Apps are handled in config order, and that order matters because a lack of space ends
        // the loop early.
        for (PreloadOffline.PreloadOfflineData remoteOfflineRecord : list) {
            int appId = remoteOfflineRecord.appId;
            int status = remoteOfflineRecord.status;
            // Any status other than 0 clears the app's cached record and produces no bean for it.
            if (status != 0) {
                Logger.i(TAG,
                        "saveH5OfflineRecord invalid res, productCode=%s, appId=%s, status=%s",
                        productCode, appId, status);
                mH5OfflineRecordDao.clearCache(productCode, appId);
                continue;
            }

            H5OfflineRecord localOfflineRecord =
                    mH5OfflineRecordDao.queryH5OfflineRecord(productCode, appId);
            // The app is skipped only when the same version is recorded and its directory still
            // exists, so a deleted directory leads to a fresh download.
            if (isSaveSameVersion(appId, remoteOfflineRecord.version, localOfflineRecord)) {
                Logger.i(TAG, "local version is same to remote version");
                continue;
            }

            // On the first app lacking space, a single 60009 bean is appended and returned with
            // the beans built so far, and later apps are not examined. For example, with apps A, B
            // and C where B is too large, the result is A's bean followed by the 60009 bean.
            if (!isEnoughSize(remoteOfflineRecord.size)) {
                DownloadBean bean = new DownloadBean();
                bean.msg = "not size appId: " + appId + " productCode: " + productCode;
                bean.code = 60009;
                downloadBeans.add(bean);
                Logger.i(TAG, "saveH5OfflineRecord status=%s, msg=%s", status, bean.msg);
                return downloadBeans;
            }

            DownloadBean bean = createDownloadBean(productCode, appId, remoteOfflineRecord, localOfflineRecord);

            Logger.d(TAG, "saveH5OfflineRecord add bean! msg=%s", bean.msg);
            downloadBeans.add(bean);
        }
        return downloadBeans;
    }

    @NonNull
    private DownloadBean createDownloadBean(String productCode, int appId, PreloadOffline.PreloadOfflineData remoteData,
                                            H5OfflineRecord localOfflineRecord) {
        DownloadBean bean = new DownloadBean();
        String remoteVersion = remoteData.version;
        String remoteBaseVersion = remoteData.baseVersion;
        // Null when the app has no local record, which rules out patching below.
        String localVersion = localOfflineRecord == null ? null : localOfflineRecord.getGroupVersion();
        // Patch eligibility is judged against the remote baseVersion, not the target version: the
        // local version must be at least the base.
        if (isSupportPatchUpdate(productCode, appId, remoteBaseVersion, localVersion)) {
            try {
                String pathFormat = "/preload/%s/%s_%s.patch";
                String domain = new URI(remoteData.url).toString();
                // An absolute path passed to URI.resolve replaces the whole path of the remote URL
                // and keeps its scheme and authority. For example, appId 7, local 1.0 and remote
                // 1.1 give /preload/7/1.0_1.1.patch on the host of remoteData.url.
                URI uri = new URI(domain).resolve(String.format(pathFormat, appId, localVersion, remoteVersion));
                String patchUrl = uri.toString();
                Logger.d(TAG, "saveH5OfflineRecord patchUrl=%s", patchUrl);
                bean.mParam = DownloadParam.from(remoteData, localVersion, patchUrl);
                bean.msg = MSG_DOWNLOAD_PATCH;
                bean.code = 2000;
            } catch (Throwable e) {
                Logger.e(TAG, "saveH5OfflineRecord patch error, do full download!", e);
            }
        }
        // Also reached when patching was never eligible; a full download first clears the app's
        // cached record, and both paths end with code 2000.
        if (bean.code != 2000) {
            mH5OfflineRecordDao.clearCache(productCode, appId);
            bean.mParam = DownloadParam.from(remoteData, localVersion);
            bean.msg = MSG_DOWNLOAD_FULL;
            bean.code = 2000;
        }
        return bean;
    }

    /**
     * @param appId        appId
     * @param version      version of remote
     * @param record       record in local database
     * @return true：same  false：can download
     */
    private static boolean isSaveSameVersion(int appId, String version,
                                             H5OfflineRecord record) {
        // No local record means the app was never stored, so it must be downloaded.
        if (record == null) {
            return false;
        }
        String localVersion = record.getGroupVersion();
        // TextUtils.equals treats two nulls as equal, so a null remote version matches a null
        // local version here.
        if (appId != record.getAppIdInt() || !TextUtils.equals(version, localVersion)) {
            Logger.w(TAG, "version is not same");
            return false;
        }

        // The directory path is getCachePath followed directly by the app id.
        if (!PreloadResUtils.isDirectoryExists(PreloadResUtils.getCachePath() + appId)) {
            Logger.w(TAG, "same version, but file not exists");
            return false;
        }
        return true;
    }

    /**
     * add version to cache
     *
     * @param productCode productCode of product
     */
    public void addLocalCache(final String productCode) {
        // The cache is filled asynchronously, so it may still lack these records right after this
        // method returns.
        ThreadPool.runOnIOThread(() -> {
            List<H5OfflineRecord> list = mH5OfflineRecordDao.queryH5OfflineRecordList(productCode);
            PreloadResCacheManager.getInstance().addH5OfflineRecordListCache(productCode,
                    list);
        });
    }

    /**
     * @param capacity capacity
     * @return true: have enough space
     */
    private boolean isEnoughSize(long capacity) {
        // A size of 0 skips the space check and counts as enough; any other size defers to
        // PreloadResUtils.isDoubleSize.
        if (capacity == 0
                || PreloadResUtils.isDoubleSize(ContextUtils.getApplicationContext(), capacity)) {
            return true;
        }
        Logger.i(TAG, "have no enough size, need size is  " + capacity);
        return false;
    }

    /**
     * whether to support patch download
     *
     * @param productCode productCode
     * @param appId       app id
     * @param remoteVersion    the version of the preload resource downloaded from the net work
     * @param localVersion    the version of the preload resource saved in local file
     * @return true：support patch download
     */
    private boolean isSupportPatchUpdate(String productCode, int appId, String remoteVersion,
                                         String localVersion) {
        Logger.d(TAG, "isSupportPatchUpdate oldVersion=%s, newVersion=%s", localVersion, remoteVersion);
        // An empty or null version, meaning no local record or no base version in the config,
        // rules out patching.
        if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(remoteVersion)) {
            Logger.d(TAG, "isSupportPatchUpdate version is empty!");
            return false;
        }
        // The package file of the local version must still exist for a patch to apply to it.
        File oldFile = PreloadResUtils.getPackageCacheFile(productCode, appId, localVersion);
        if (!oldFile.exists()) {
            Logger.d(TAG, "isSupportPatchUpdate local res not exists!");
            return false;
        }
        String[] oldVersions = localVersion.split("\\.");
        String[] newVersions = remoteVersion.split("\\.");

        // Compares dot-separated parts left to right, and the first numerically differing part
        // decides, giving true when the local part is larger. For example, local 1.2.3 against
        // base 1.2.0 gives true, while local 1.1 against base 1.2 gives false.
        int minCount = Math.min(oldVersions.length, newVersions.length);
        for (int i = 0; i < minCount; i++) {
            String oldVersionPart = oldVersions[i];
            String newVersionPart = newVersions[i];
            if (TextUtils.equals(oldVersionPart, newVersionPart)) {
                continue;
            }
            // A non-numeric part that differs throws NumberFormatException, which is caught
            // here and turns into a full download.
            int oldInt;
            int newInt;
            try {
                oldInt = Integer.parseInt(oldVersionPart);
                newInt = Integer.parseInt(newVersionPart);
            } catch (NumberFormatException e) {
                Logger.d(TAG, "isSupportPatchUpdate version not numeric, do full download!");
                return false;
            }
            // Parts such as 01 and 1 differ as text but are equal as numbers, so the comparison
            // moves on to the next part.
            if (oldInt == newInt) {
                continue;
            }
            return oldInt > newInt;
        }
        // When all shared parts are equal, the local version qualifies only if it has at least as
        // many parts. So local 1.2 against base 1.2.0 gives false, and local 1.2.0 against base
        // 1.2 gives true.
        return oldVersions.length >= newVersions.length;
    }

    /**
     * callback of request config file
     */
    public interface IPreloadDataConfigCallback {

        /**
         * success to get the config data of file
         *
         * @param downloadBeans config data of preload resource
         */
        void preloadDataConfigSuccess(@NonNull List<DownloadBean> downloadBeans);

        /**
         * failed to get the config data of file
         *
         * @param msg log message
         */
        void preloadDataConfigFailed(String msg);

    }

}
