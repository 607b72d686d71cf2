package com.fenrenia.oaps.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenrenia.oaps.GcHostHandler;
import com.fenrenia.oaps.MarketHostHandler;
import com.fenrenia.oaps.MarketOpHostHandler;
import com.fenrenia.oaps.OapsParser;
import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.PathWhitelist;
import com.fenrenia.oaps.UriBuilder;
import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.VersionChecker;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.compatible.base.launcher.LauncherHelper;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.HomeWrapper;
import com.fenrenia.oaps.wrapper.PreDownWrapper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;
import com.fenrenia.oaps.wrapper.SearchWrapper;
import com.fenrenia.oaps.wrapper.SupportWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Oaps {
    public static final String SCHEME_OAPS = "oaps";
    public static final String HOST_INSTANT = "instant";
    public static final String HOST_GC = "gc";
    public static final String HOST_MK = "mk";

    public static final String PATH_HOME = "/home";

    public static final String PATH_DETAIL = "/dt";
    public static final String PATH_DETAIL_DOWN = "/dtd";
    public static final String PATH_VIP = "/vip";
    public static final String PATH_SEARCH = "/search";
    public static final String PATH_SEARCH_DOWN = "/searchd";
    public static final String PATH_WELFARE = "/welfare";
    public static final String PATH_APP = "/app";
    public Context context;
    public Map<String, Object> params;
    public Callback callback;
    public ContentValues values;

    public Oaps(Context context, Map<String, Object> params, Callback callback, ContentValues values) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.values = values;
    }

    /**
     * decode request to Map
     *
     * @param data reqest
     * @return Map of request
     */
    public static Map<String, Object> decode(String data) {
        return OapsParser.decode(data);
    }

    /**
     * init CTA
     *
     * @param appKey    CTA OAPS_APP_KEY of the current call
     * @param secretKey CTA OAPS_SECRET_KEY of the current call
     */
    public static void init(String appKey, String secretKey) {
        init(appKey, secretKey, null);
    }

    /**
     * init CTA
     *
     * @param appKey    CTA OAPS_APP_KEY of the current call
     * @param secretKey CTA OAPS_SECRET_KEY of the current call
     * @param business  CTA enterprise information information of the current call
     */
    public static void init(String appKey, String secretKey, String business) {
        RequestDispatcher.setConfig(appKey, secretKey, business);
    }

    /**
     * initiate a request, return synchronously
     *
     * @param context caller
     * @param params  param of request
     * @return the result of request, string
     */
    @Deprecated
    public static Map<String, Object> request(Context context, Map<String, Object> params) {
        // A non-null cursor means the provider answered, so its rows become the response and no
        // compatibility launch is attempted.
        Cursor cursor = RequestDispatcher.queryCursor(context, params);
        if (cursor != null) {
            return RequestDispatcher.cursorToResponse(cursor);
        } else {
            Map<String, Object> rsp = new HashMap<>();
            // When the provider cannot be queried, the two download paths are started as a service
            // and every other path as an activity; either way the reply is built locally with code
            // 1 for success or -8 for failure.
            if ("/deskdown".equals(BaseWrapper.wrapper(params).getPath()) || "/predown".equals(BaseWrapper.wrapper(params).getPath())) {
                if (LauncherHelper.launchService(context, params)) {
                    BaseRespWrapper.wrapper(rsp).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrapper(rsp).setCode(-8).setContent("fail: fail to launch by compatibility way");
                }
            } else {
                if (LauncherHelper.launchActivity(context, params)) {
                    BaseRespWrapper.wrapper(rsp).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrapper(rsp).setCode(-8).setContent("fail: fail to launch by compatibility way");
                }
            }
            return rsp;
        }
    }

    /**
     * initiate a request
     *
     * @param context  caller
     * @param params   param of request
     * @param callback call back of request
     */
    public static void request(Context context, Map<String, Object> params, Callback callback) {
        request(context, params, callback, new ContentValues());
    }

    /**
     * determine if the target app supports the operation with the given url
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean support(Context context, String url) {
        return support(context, OapsParser.decode(url));
    }

    /**
     * determine if the target app supports the operation with the given map data
     *
     * @param context
     * @param params
     * @return
     */
    public static boolean support(Context context, Map<String, Object> params) {
        // Support is decided in three stages: the host's target app must be installed, then the
        // provider is asked through a "/support" query, and only when that query yields no cursor
        // does a per-host handler decide locally.
        OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
        String host = oapsWrapper.getHost();
        String path = oapsWrapper.getPath();

        if (HOST_GC.equals(host)) {
            if (!appExistByPkgName(context, SimpleStringConverter.getPkgGameCenter())) {
                return false;
            }
            //版本检测
            if (VersionChecker.isSupported(context, params)) {
                //返回版本检测
            } else {
                return GcHostHandler.isSupported(context, path);
            }
        } else if (HOST_MK.equals(host)) {
            //检测是否安装市场，如果没有安装，返回false
            if (!appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString())
                    && !appExistByPkgName(context, SimpleStringConverter.getBrandHtpMarketString())) {
                return false;
            }
        } else if ("mk_op".equals(host)) {
            //检测是否安装市场，如果没有安装，返回false
            if (!appExistByPkgName(context, SimpleStringConverter.getBrandPMarketString())) {
                return false;
            }
        }

        // The query runs on a copy so that rewriting path to "/support" and moving the original
        // path into the type field leaves the caller's map untouched.
        Map<String, Object> paramsIn = new HashMap<>();
        paramsIn.putAll(params);
        SupportWrapper.wrapper(paramsIn).setType(path).setScheme(SCHEME_OAPS).setHost(host).setPath("/support");
        Cursor cursor = RequestDispatcher.queryCursor(context, paramsIn);
        boolean supportFlag = false;
        if (cursor != null) {
            try {
                List<Map<String, Object>> rows = RequestDispatcher.cursorToList(cursor);
                // Only a response code of exactly 1 counts as supported; any other code, or a read
                // failure, leaves the flag false.
                supportFlag = 1 == BaseRespWrapper.wrapper(RequestDispatcher.listToResponse(rows)).getCode();
            } catch (Exception e) {
                // an unreadable answer counts as not supported
            } finally {
                safeClose(cursor);
            }
            // Once the provider has answered, its result is final and the local handlers are not
            // consulted.
            return supportFlag;
        } else {
            // Unknown hosts match none of these branches and so report false.
            if (HOST_GC.equals(host)) {
                supportFlag = GcHostHandler.isSupported(context, path);
            } else if (HOST_MK.equals(host)) {
                supportFlag = MarketHostHandler.isSupported(context, path);

            } else if ("mk_op".equals(host) ){
                supportFlag = MarketOpHostHandler.isLaunchablePackage(context, path);
            }
        }
        return supportFlag;
    }

    /**
     * determine if the target app supports the operation with the given host and the given path
     *
     * @param context
     * @param host
     * @param path
     * @return
     */
    public static boolean support(Context context, String host, String path) {
        HashMap<String, Object> params = new HashMap<>();
        OapsWrapper.wrapper(params).setScheme(SCHEME_OAPS)
                .setHost(host).setPath(path);
        return support(context, params);
    }

    /**
     * determine if the target app supports the operation with the given host and the given path
     *
     * @param context
     * @param host
     * @param path
     * @param basePkg
     * @return
     */
    public static boolean support(Context context, String host, String path, String basePkg) {
        HashMap<String, Object> params = new HashMap<>();
        // Same as the host/path overload, except the base package is also placed in the params
        // before the support check.
        BaseWrapper.wrapper(params).setBasePkg(basePkg).setScheme(SCHEME_OAPS).setHost(host).setPath(path);
        return support(context, params);
    }

    /**
     * initiate a request
     *
     * @param context  caller
     * @param params   param of request
     * @param callback call back of request
     * @param values   values of request
     */
    public static void request(Context context, Map<String, Object> params, Callback callback, ContentValues values) {
        OapsWrapper wrapper = OapsWrapper.wrapper(params);

        // When the route is not supported, the request is converted to compatibility params and
        // launched as an activity; the callback receives those converted params, not the
        // originals, and the method returns without contacting the provider.
        if (!PathWhitelist.isPathAllowed(context, wrapper.getHost(), wrapper.getPath())) {
            Map<String, Object> compatibleParam = RequestDispatcher.wrapWithVersion(params);
            boolean result = LauncherHelper.launchActivity(context, compatibleParam);

            if (callback != null) {
                Map<String, Object> rsp = new HashMap<>();
                if (result) {
                    BaseRespWrapper.wrapper(rsp).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrapper(rsp).setCode(-8).setContent("fail: fail to launch by compatibility way");
                }
                callback.onResponse(compatibleParam, RequestDispatcher.mapToMatrixCursor(rsp));
            }
            return;
        }

        // A passing version check sends the request with the content values; otherwise the legacy
        // path is used, which takes no values, so data set through the builder is not sent.
        if (VersionChecker.isSupported(context, params)) {
            RequestDispatcher.sendRequest(context, params, callback, values);
        } else {
            RequestDispatcher.sendRequestWithDefault(context, params, callback);
        }
    }

    /**
     * get version name
     *
     * @return the version name
     */
    public static String getVersion() {
        return "3.3.0";
    }

    /**
     * build a Oaps
     *
     * @return Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * determine if app exists by package name
     *
     * @param context
     * @param pkgName pkgName of app
     * @return true if exist, hereby false
     */
    public static boolean appExistByPkgName(Context context, String pkgName) {
        return PackageManagerUtils.appExistByPkgName(context, pkgName);
    }

    /**
     * whether the Cta Passed or not
     *
     * @param context
     * @param host
     * @return
     */
    public static boolean isCtaPassed(Context context, String host) {
        Map<String, Object> params = new HashMap<>();
        // The query targets the "/cta" path on the given host, and the same install and version
        // checks as support() are applied before it runs.
        OapsWrapper.wrapper(params).setScheme(Oaps.SCHEME_OAPS).setHost(host).setPath("/cta");

        if (HOST_GC.equals(host)) {
            //检测是否游戏中心，如果没有安装，返回false
            if (!appExistByPkgName(context, SimpleStringConverter.getPkgGameCenter())) {
                return false;
            }

            //版本检测
            if (VersionChecker.isSupported(context, params)) {
                //返回版本检测
            } else {
                return false;
            }
        } else if (HOST_MK.equals(host)) {
            //检测是否安装市场，如果没有安装，返回false
            if (!appExistByPkgName(context, SimpleStringConverter.getBrandHtpMarketString())
                    && !appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString())) {
                return false;
            }
        } else if ("mk_op".equals(host)) {
            //检测是否安装市场，如果没有安装，返回false
            if (!appExistByPkgName(context, SimpleStringConverter.getBrandPMarketString())) {
                return false;
            }
        }

        // A missing cursor, an unreadable answer, or any code other than 1 all result in false.
        boolean ctaPassed = false;
        Cursor cursor = RequestDispatcher.queryProvider(context, Uri.parse(UriBuilder.buildUri(context, params)));
        if (cursor != null) {
            try {
                List<Map<String, Object>> rows = RequestDispatcher.cursorToList(cursor);
                ctaPassed = 1 == BaseRespWrapper.wrapper(RequestDispatcher.listToResponse(rows)).getCode();
            } catch (Exception e) {
                // an unreadable answer counts as not passed
            } finally {
                safeClose(cursor);
            }
        }
        return ctaPassed;
    }

    /**
     * Null and already-closed cursors are skipped, and exceptions thrown by close are swallowed,
     * so this may be called in a finally block without masking an earlier result.
     */
    public static void safeClose(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore close failures
            }
        }
    }

    /**
     * Sends with the fields captured at build time; when built through the builder, values is
     * never null.
     */
    public void request() {
        request(context, params, callback, values);
    }

    public static class Builder {
        public Callback callback;
        public Map<String, Object> params = new HashMap<>();
        public ContentValues values;
        public Context context;

        /**
         * set uri
         *
         * @param data
         * @return Oaps Builder
         */
        public Builder setRequestUrl(String data) {
            // Decoded URL entries are merged into the existing params, so keys from the URL
            // overwrite values set earlier and are themselves overwritten by setters called
            // afterwards.
            params.putAll(OapsParser.decode(data));
            return this;
        }

        /**
         * set the handler call back
         *
         * @param callback
         * @return Builder
         */
        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * set caller context
         *
         * @param context
         * @return Builder
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * set secret
         *
         * @param secret
         * @return Builder
         */
        public Builder setSecret(String secret) {
            BaseWrapper.wrapper(params).setSecret(secret);
            return this;
        }

        /**
         * set scheme
         *
         * @param scheme
         * @return Builder
         */
        public Builder setScheme(String scheme) {
            OapsWrapper.wrapper(params).setScheme(scheme);
            return this;
        }

        /**
         * set host
         *
         * @param host
         * @return Builder
         */
        public Builder setHost(String host) {
            OapsWrapper.wrapper(params).setHost(host);
            return this;
        }

        /**
         * set path
         *
         * @param path
         * @return Builder
         */
        public Builder setPath(String path) {
            OapsWrapper.wrapper(params).setPath(path);
            return this;
        }

        /**
         * set type
         *
         * @param t
         * @return Builder
         */
        public Builder setType(int t) {
            BaseWrapper.wrapper(params).set("tp", t);
            return this;
        }

        /**
         * set origin (enter id)
         *
         * @param t
         * @return Builder
         */
        public Builder setOrigin(String t) {
            BaseWrapper.wrapper(params).setEnterId(t);
            return this;
        }

        /**
         * set version id of detail page
         *
         * @param versionId
         * @return Builder
         */
        public Builder setVerId(long versionId) {
            ResourceWrapper.wrapper(params).setId(versionId);
            return this;
        }

        /**
         * set pkg name of detail page
         *
         * @param pkgName
         * @return Builder
         */
        public Builder setPkgName(String pkgName) {
            ResourceWrapper.wrapper(params).setPkgName(pkgName);
            return this;
        }

        /**
         * set channel package of detail page
         *
         * @param chPkg
         * @return Builder
         */
        public Builder setChannelPkg(String chPkg) {
            BaseWrapper.wrapper(params).set("chpkg", chPkg);
            return this;
        }

        /**
         * set page
         *
         * @param p
         * @return Builder
         */
        public Builder setPage(String p) {
            BaseWrapper.wrapper(params).set("p", p);
            return this;
        }

        /**
         * set app description
         *
         * @param desp
         * @return Builder
         */
        public Builder setAppDesc(String desp) {
            ResourceWrapper.wrapper(params).setDlDesc(desp);
            return this;
        }

        /**
         * set gift tag for gift dialog
         *
         * @param tag
         * @return Builder
         */
        public Builder setGiftTag(int tag) {
            BaseWrapper.wrapper(params).set("tag", tag);
            return this;
        }

        /**
         * set ad position for ad  dailog
         *
         * @param adPos
         * @return Builder
         */
        public Builder setAdPos(String adPos) {
            BaseWrapper.wrapper(params).set("adpos", adPos);
            return this;
        }

        /**
         * set ad content for ad  dailog
         *
         * @param adContent
         * @return Builder
         */
        public Builder setAdContent(String adContent) {
            BaseWrapper.wrapper(params).set("adcontent", adContent);
            return this;
        }

        /**
         * set base app pkg name
         *
         * @param basePkg
         * @return Builder
         */
        public Builder setBasePkg(String basePkg) {
            BaseWrapper.wrapper(params).setBasePkg(basePkg);
            return this;
        }

        /**
         * set ad id for ad dialog
         *
         * @param adId
         * @return Builder
         */
        public Builder setAdId(int adId) {
            BaseWrapper.wrapper(params).set("adid", adId);
            return this;
        }


        /**
         * set extend params for specify host or path
         *
         * @param ext
         * @return Builder
         */
        public Builder setExt(Map<String, Object> ext) {
            // Merged last-write-wins with everything else in params, so an ext key can overwrite a
            // key set by another setter such as path or host.
            params.putAll(ext);
            return this;
        }

        /**
         * set module
         *
         * @param module module
         * @return
         */
        public Builder setModule(String module) {
            HomeWrapper.wrapper(params).setModule(module);
            return this;
        }

        /**
         * return back to caller
         *
         * @return
         */
        public Builder setGoBack() {
            BaseWrapper.wrapper(params).setGoBack("1");
            return this;
        }

        /**
         * set the search keyword
         *
         * @param keyword
         * @return
         */
        public Builder setKeyword(String keyword) {
            SearchWrapper.wrapper(params).setKeyword(keyword);
            return this;
        }

        /**
         * 业务数据
         *
         * @param data data that you wish to be send within the request
         * @return Builder
         */
        public Builder setData(byte[] data) {
            // Replaces any earlier values object, and the MD5 of the bytes is stored in params so
            // the receiving side can check the payload against it.
            values = new ContentValues();
            values.put("byd", data);
            BaseRespWrapper.wrapper(params).setDataMd5(Util.getBytesMd5(data));
            return this;
        }


        public Builder setPreDownType(int type) {
            PreDownWrapper.wrapper(params).setType(type);
            return this;
        }

        public Builder setExtModule(String extModule) {
            BaseWrapper.wrapper(params).setExtModule(extModule);
            return this;
        }

        /**
         * 参与业务方埋点承载数据
         *
         * @param data
         * @return
         */
        public Builder setTransferStatData(String data) {
            BaseWrapper.wrapper(params).set("transferStatData", data);
            return this;
        }

        /**
         * 用于与静默服务等组件交互时承载clientTraceId的key
         *
         * @param clientTraceId
         * @return
         */
        public Builder setClientTraceId(String clientTraceId) {
            BaseWrapper.wrapper(params).set("clientTraceId", clientTraceId);
            return this;
        }

        public Builder setMd5(String md5) {
            BaseWrapper.wrapper(params).set("md5", md5);
            return this;
        }

        public Builder setShowNotification(int show) {
            BaseWrapper.wrapper(params).set("showNoti", show);
            return this;
        }

        /**
         * The auto-down flag is written through both the search and resource wrappers, so it
         * applies to either kind of request.
         */
        public Builder setAutoDown() {
            SearchWrapper.wrapper(params).setAutoDown(true);
            ResourceWrapper.wrapper(params).setAutoDown(true);
            return this;
        }

        public Builder setEnterModule(String enterModule) {
            BaseWrapper.wrapper(params).setEnterModule(enterModule);
            return this;
        }

        public Oaps build() {
            // Builds with empty content values when setData was never called, because sendRequest
            // is handed these values.
            if (values == null) {
                values = new ContentValues();
            }
            return new Oaps(context, params, callback, values);

        }
    }
}
