/*
 * Serves locally cached web resources for one product code and keeps them up to date. A Builder
 * collects the product code, base url, statistic sink and enable flag, and the constructor parses
 * the base url once. init registers the product code with PreloadResInitManager, getWebResponse
 * wraps the cached file for a url from PreloadResCacheManager in a WebResourceResponse, and
 * refreshPreloadRes asks PreloadResRepository for the remote config and starts one downloader per
 * returned parameter. Config and download outcomes are reported through upload to the optional
 * IPreloadResStatistic. init, getWebResponse and refreshPreloadRes all return early when isEnable
 * is false.
 */
package com.heytap.webpro.preload.res;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.NetworkUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.IPreloadResStatistic;
import com.heytap.webpro.preload.network.download.IDownloadCallback;
import com.heytap.webpro.preload.network.utils.FileUtils;
import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ResourceCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责离线资源的生命周期，包括初始化和管理
 *
 */

public class PreloadResManager implements IPreloadManager.IPreloadResManager {

    private static final String TAG = "Preload_ResourceManager";

    private final String mProductCode;
    /**
     * Parsed once in the constructor; refreshPreloadRes resolves the config path against it.
     */
    private final URI mBaseUrl;
    /**
     * Optional and may be null; every use checks for null first, and setPreloadResStatistic can
     * replace it after build.
     */
    private IPreloadResStatistic mPreloadResStatistic;
    /**
     * Mutable through setEnable; the Builder starts it at true.
     */
    private boolean isEnable;

    public static class Builder {
        private String mProductCode;
        private String baseUrl;
        private IPreloadResStatistic preloadResStatistic;
        /**
         * Defaults to true, so a built manager is enabled unless setIsEnable(false) is called.
         */
        private boolean isEnable = true;

        /**
         * @param productCode product code
         * @return builder
         */
        public Builder setProductCode(String productCode) {
            mProductCode = productCode;
            return this;
        }

        /**
         * @param baseUrl base url of resource
         * @return builder
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * @param isEnable is enable
         * @return builder
         */
        public Builder setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
            return this;
        }

        /**
         * @param preloadResStatistic preload resource statistic
         * @return builder
         */
        public Builder setPreloadResStatistic(IPreloadResStatistic preloadResStatistic) {
            this.preloadResStatistic = preloadResStatistic;
            return this;
        }

        /**
         * @return a PreloadResManager instance
         */
        public PreloadResManager build() {
            return new PreloadResManager(this);
        }

    }

    private PreloadResManager(Builder builder) {
        mProductCode = builder.mProductCode;
        mPreloadResStatistic = builder.preloadResStatistic;
        isEnable = builder.isEnable;
        try {
            // A malformed url becomes an IllegalArgumentException; a null baseUrl makes the URI
            // constructor throw NullPointerException instead, which this catch does not handle.
            mBaseUrl = new URI(builder.baseUrl);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("base url is illegal!", e);
        }
    }

    /**
     * 注册当前 productCode 的预加载
     *
     * @param context the context of application
     */
    @Override
    public void init(Context context) {
        // The context is stored before any validation, so ContextUtils is initialised even when
        // this call then throws or returns early; refreshPreloadRes later reads it for the network
        // check.
        ContextUtils.init(context);
        // An empty product code fails even on a disabled manager, because this check runs before
        // the isEnable check.
        if (TextUtils.isEmpty(mProductCode)) {
            throw new IllegalArgumentException("productCode is null");
        }
        if (!isEnable) {
            Logger.w(TAG, "enable is false");
            return;
        }
        // Keeps repeated init calls from registering the same product code twice.
        if (PreloadResInitManager.getInstance().isInit(mProductCode)) {
            return;
        }
        PreloadResInitManager.getInstance().addProductCode(mProductCode);
    }

    /**
     * Interception : Obtain the local resource
     *
     * @param url url of local resource
     * @return resource from local cache
     * @throws Exception FileNotFoundException
     */
    @Override
    public WebResourceResponse getWebResponse(String url) throws Exception {
        if (!isEnable) {
            Logger.w(TAG, "getWebResponse, isEnable is false");
            return null;
        }
        // A null entry means nothing is cached for this url, and null is returned without
        // reporting any statistic.
        ResourceCache urlPath = PreloadResCacheManager.getInstance().getUrlPath(mProductCode, url);
        if (urlPath == null) {
            return null;
        }
        try {
            // An entry without a path is turned into FileNotFoundException so it passes through
            // the catch below, which reports the failure and rethrows.
            if (TextUtils.isEmpty(urlPath.getPath())) {
                throw new FileNotFoundException("file not found! resource path is null!");
            }
            File file = new File(urlPath.getPath());
            InputStream ins = new PreloadResInputStream(file, url, mPreloadResStatistic);
            // The MIME type and headers come from the cache entry, while the charset is always
            // UTF-8 and the status is fixed at 200.
            WebResourceResponse response = new WebResourceResponse(urlPath.getType(), "UTF-8", ins);
            response.setStatusCodeAndReasonPhrase(200, "success");
            response.setResponseHeaders(urlPath.getHeaders());
            Logger.d(TAG, "getWebResponse preloadResInterceptorSuccess url is %s", url);
            if (mPreloadResStatistic != null) {
                mPreloadResStatistic.preloadResInterceptorSuccess(url);
            }
            return response;
        } catch (Exception e) {
            Logger.d(TAG, "getWebResponse preloadResInterceptorFailed url is %s, error is %s", url, e);
            if (mPreloadResStatistic != null) {
                mPreloadResStatistic.preloadResInterceptorFailed(url);
            }
            // Rethrown after reporting, so the caller still sees the failure.
            throw e;
        }
    }

    /**
     * start of update the local resource
     */
    @Override
    public void refreshPreloadRes() {
        if (!isEnable) {
            return;
        }
        // Offline, the refresh is skipped without reporting anything to the statistic.
        if (!NetworkUtils.isConnectNet(ContextUtils.getApplicationContext())) {
            Logger.w(TAG, "not net work, do request config");
            return;
        }
        PreloadResRepository preloadResRepository = new PreloadResRepository();
        // Loads this product's stored records into PreloadResCacheManager in a background task;
        // the config request below does not wait for it.
        preloadResRepository.addLocalCache(mProductCode);

        // The path has no leading slash, so URI.resolve keeps the base path when it ends with a
        // slash: a base ending in /h5/ and product code abc give .../h5/preload/abc.json, while a
        // base without the trailing slash has its last segment replaced.
        String path = String.format("preload/%s.json", mProductCode);
        final String url = mBaseUrl.resolve(path).toString();

        preloadResRepository.getPreloadDataConfig(mProductCode, url, new PreloadResRepository.IPreloadDataConfigCallback() {
            @Override
            public void preloadDataConfigSuccess(@NonNull List<DownloadBean> downloadList) {
                // A bean carrying a parameter starts a download; a bean without one carries only a
                // code and message and is reported when its isUpload flag is set.
                for (DownloadBean bean : downloadList) {
                    DownloadParam downloadParam = bean.mParam;
                    if (downloadParam == null) {
                        if (bean.isUpload) {
                            upload(bean.code, "refresh_config", bean.msg, "ignore_version");
                        }
                    } else {
                        downloadZip(downloadParam);
                    }
                }
            }

            @Override
            public void preloadDataConfigFailed(String msg) {
                // Config failures are reported with code 60010 and no version.
                upload(60010, "refresh_config", msg,
                        "ignore_version");
            }
        });

    }

    /**
     * Called from the config success callback, which runs inside the repository's IO task.
     */
    @WorkerThread
    private void downloadZip(@NonNull final DownloadParam downloadParam) {
        PreloadResDownloader downloader = new PreloadResDownloader(mProductCode, downloadParam, new IDownloadCallback() {
            @Override
            public void onDownloadSuccess(@NonNull File file) {
                Logger.i(TAG, "res download success! productCode=%s downloadParam=%s",
                        mProductCode, downloadParam);
                // Success is reported with code 2000 and the version from the download parameter.
                upload(2000, getEvent(),
                        "download_success", downloadParam.version);
            }

            @Override
            public void onDownloadFail(int code, String msg, Exception e) {
                String errorMsg = msg;
                // The exception message is appended straight after msg, e.g. msg timeout and
                // exception message reset give timeoutreset.
                if (e != null) {
                    errorMsg += e.getMessage();
                }
                Logger.e(TAG, "res download failed! errorCode=%s errorMsg=%s", code, msg, e);
                upload(code, getEvent(), errorMsg, downloadParam.version);
            }

            private String getEvent() {
                // Lets the reported event name tell patch downloads from full downloads.
                return downloadParam.isPatch ? "patch_download" : "full_download";
            }

        });
        downloader.download();
    }

    /**
     * @param enable data enable
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public void setPreloadResStatistic(IPreloadResStatistic preloadResStatistic) {
        mPreloadResStatistic = preloadResStatistic;
    }

    /**
     * Packs code, message, event name and version under the short keys pc, pm, pe and pvc; a null
     * version becomes the text null through concatenation. Without a statistic sink the values are
     * only logged.
     */
    private void upload(int logCode, String sourceType, String urlString, String version) {
        Map<String, String> responseHeader = new HashMap<>(3);
        responseHeader.put("pc", String.valueOf(logCode));
        responseHeader.put("pm", urlString);
        responseHeader.put("pe", sourceType);
        responseHeader.put("pvc", version + "");

        if (mPreloadResStatistic != null) {
            mPreloadResStatistic.upload(responseHeader);
        }
        Logger.w(TAG, logCode + " " + urlString + " " + version);
    }

    /**
     * Compares the file's MD5 with the expected one through TextUtils.equals, so two null values
     * count as consistent.
     */
    private boolean checkFile(File file, String md5) {
        String fileMD5 = FileUtils.getFileMD5(file);
        boolean isConsistent = TextUtils.equals(fileMD5, md5);
        if (!isConsistent) {
            Logger.w(TAG, "check md5 failed, fileMd5:   " + fileMD5 + "   md5:   " + md5);
        }
        return isConsistent;
    }

}
