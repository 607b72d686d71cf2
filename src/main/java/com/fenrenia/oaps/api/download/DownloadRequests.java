/*
 * Builds the parameter maps that describe oaps download, config and redirect requests, and turns
 * response maps back into DownloadInfo objects. Each builder sets scheme "oaps", host "mk" and a
 * path through OapsWrapper, then lets a request wrapper add its fields to that same map, and
 * returns that map. The download path is chosen from the config's auth-token and isolation flags.
 * Responses reach the DownloadCallback from getInstance, either directly through dispatchResponse
 * or through the Callback made by wrapCallback, which also decides who closes the cursor.
 */
package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadRespWrapper;
import com.fenrenia.oaps.wrapper.download.RedirectReqWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 用来与oaps交互数据的辅助类
 */
public class DownloadRequests {

    /**
     * Passes the response to the DownloadCallback for this context with no extra listener; the
     * cursor is not closed by this method.
     */
    public static void dispatchResponse(final Context context, Map<String, Object> params, Cursor cursor) {
        DownloadCallback.getInstance(context).onResponse(params, cursor);
    }

    public static Map<String, Object> createDownloadRequest(String pkgName, int downloadType,
            DownloadConfig config) {
        // No save directory and no enter or extension module, so apart from type and package only
        // the config's key, secret and base package can be added.
        return buildDownloadRequest(pkgName, null, downloadType, null, null, config);
    }

    @Deprecated
    public static Map<String, Object> createDownloadRequestWithDir(String pkgName, int downloadType,
            String dir, DownloadConfig config) {
        return buildDownloadRequest(pkgName, dir, downloadType, null, null, config);
    }

    /**
     * 获取下载相关请求的路径
     *
     * @return path
     */
    public static String getDownloadPath(DownloadConfig config) {
        // A null config gives /dl/v2, the same path as auth token off with isolation on.
        if (null == config) {
            return "/dl/v2";
        }
        return getDownloadPath(config.isAuthToken(), config.isDownloadIsolated());
    }

    public static String getDownloadPath(boolean authTokenEnabled, boolean isIsolateEnabled) {
        String path;
        // The path follows both flags: auth and isolated give /dl/v3, auth only gives /dl/x3,
        // isolated only gives /dl/v2, and neither gives /dl/x.
        if (authTokenEnabled) {
            path = isIsolateEnabled ? "/dl/v3" : "/dl/x3";
        } else {
            path = isIsolateEnabled ? "/dl/v2" : "/dl/x";
        }
        return path;
    }

    /**
     * @param enterModule  下载入口模块
     * @param extModule    扩展模块
     * @param config       download config
     */
    @Deprecated
    public static Map<String, Object> buildDownloadRequest(String pkgName, String saveDir,
            int downloadType, String enterModule, String extModule, DownloadConfig config) {
        Map<String, Object> params = new HashMap<>();
        OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
        oapsWrapper.setScheme("oaps");
        oapsWrapper.setHost("mk");
        oapsWrapper.setPath(getDownloadPath(config));

        DownloadReqWrapper wrapper = DownloadReqWrapper.wrapper(params);
        wrapper.setDownloadType(downloadType);
        // Optional values are written only when non-empty, so a null or empty argument leaves that
        // key out of the map instead of storing an empty value.
        if (!TextUtils.isEmpty(saveDir)) {
            wrapper.setSaveDir(saveDir);
        }
        String enterId = (config == null) ? null : config.getKey();
        String secret = (config == null) ? null : config.getSecret();
        String basePkg = (config == null) ? null : config.getBasePkg();

        if (!TextUtils.isEmpty(enterId)) {
            wrapper.setEnterId(enterId);
        }
        if (!TextUtils.isEmpty(secret)) {
            wrapper.setSecret(secret);
        }
        if (!TextUtils.isEmpty(basePkg)) {
            wrapper.setBasePkg(basePkg);
        }

        // The package name is set unconditionally, even when it is null or empty.
        wrapper.setPkgName(pkgName);
        if (!TextUtils.isEmpty(enterModule)) {
            wrapper.setEnterModule(enterModule);
        }
        if (!TextUtils.isEmpty(extModule)) {
            wrapper.setExtModule(extModule);
        }
        return params;
    }

    public static Map<String, Object> fillRequestParams(DownloadParams downloadParams,
            DownloadConfig config) {
        // Works on the map held by downloadParams, so that object sees the added scheme, host,
        // path and credentials; the returned map is that same map.
        Map<String, Object> originParams = downloadParams.getParams();
        OapsWrapper oapsWrapper = OapsWrapper.wrapper(originParams);
        oapsWrapper.setScheme("oaps");
        oapsWrapper.setHost("mk");
        oapsWrapper.setPath(getDownloadPath(config));

        // Only routing and credentials are added here; download type and package name must already
        // be in downloadParams.
        DownloadReqWrapper reqWrapper = DownloadReqWrapper.wrapper(originParams);
        String enterId = (config == null) ? null : config.getKey();
        String secret = (config == null) ? null : config.getSecret();
        String basePkg = (config == null) ? null : config.getBasePkg();

        if (!TextUtils.isEmpty(enterId)) {
            reqWrapper.setEnterId(enterId);
        }
        if (!TextUtils.isEmpty(secret)) {
            reqWrapper.setSecret(secret);
        }
        if (!TextUtils.isEmpty(basePkg)) {
            reqWrapper.setBasePkg(basePkg);
        }

        return originParams;
    }


    public static Map<String, Object> buildConfigRequest(DownloadConfig config) {
        // Without a config there is nothing to send, so null is returned rather than an empty map.
        if (config == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
        oapsWrapper.setScheme("oaps");
        oapsWrapper.setHost("mk");
        oapsWrapper.setPath(getDownloadPath(config));

        DownloadReqWrapper wrapper = DownloadReqWrapper.wrapper(params);
        // Type 5 marks this request as a config request sent on the same download path.
        wrapper.setDownloadType(5);
        // Save directory, auto-delete and max count are sent only for isolated downloads;
        // otherwise these config values are ignored.
        if (config.isDownloadIsolated()) {
            if (!TextUtils.isEmpty(config.getSaveDir())) {
                wrapper.setSaveDir(config.getSaveDir());
            }
            wrapper.setAutoDelApk(config.isAutoDelApk());
            wrapper.setDownloadMaxCount(config.getMaxCount());
        }
        // Unlike the download builders, key and secret are set here even when empty.
        wrapper.setEnterId(config.getKey());
        wrapper.setSecret(config.getSecret());
        return params;
    }

    public static Callback wrapCallback(final Context context, final ICallback listener) {
        final DownloadCallback downloadCallback = DownloadCallback.getInstance(context);
        return new Callback() {

            // Responses of the Response form are ignored; only the map-and-cursor form is
            // forwarded.
            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onResponse(Map<String, Object> requestParams, Cursor cursor) {
                // The DownloadCallback always sees the response first, before the optional
                // listener.
                downloadCallback.onResponse(requestParams, cursor);
                // With no listener the cursor is closed here; with a listener the same open cursor
                // is handed over and closing it is left to the listener.
                if (listener == null) {
                    try {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (Throwable e) {
                        OapsLog.e(e);
                    }
                } else {
                    listener.onResponse(requestParams, cursor);
                }
            }
        };
    }

    public static Map<String, DownloadInfo> parseInfoList(List<Map<String, Object>> list) {
        // A null or empty list gives null, not an empty map, so callers must check for null.
        if (null == list || list.isEmpty()) {
            return null;
        }
        Map<String, DownloadInfo> results = new HashMap<>();
        for (Map<String, Object> map : list) {
            DownloadInfo info = parseInfo(map);
            if (null != info) {
                // Results are keyed by package name, so a later entry for the same package
                // replaces an earlier one; entries without a package name were already dropped by
                // parseInfo.
                results.put(info.getPkgName(), info);
            }
        }
        return results;
    }

    public static DownloadInfo parseInfo(Map<String, Object> map) {
        DownloadRespWrapper respWrapper = DownloadRespWrapper.wrapper(map);
        String pkgName = respWrapper.getPkgName();
        int status = respWrapper.getStatus();
        long length = respWrapper.getTotalLength();
        float per = respWrapper.getPercent();
        long speed = respWrapper.getSpeed();
        int errorCode = respWrapper.getErrorCode();
        String clientTraceId = respWrapper.getClientTraceId();
        DownloadInfo info = new DownloadInfo(pkgName,
                status,
                per,
                length,
                speed,
                errorCode,
                clientTraceId);
        // Only the package name decides validity, so an entry with a name but zero status, length
        // or speed is still returned.
        if (isValidInfo(info)) {
            return info;
        }
        return null;
    }

    public static boolean isValidInfo(DownloadInfo info) {
        if (null == info) {
            return false;
        }
        return !TextUtils.isEmpty(info.getPkgName());
    }

    @Deprecated
    public static Map<String, Object> buildRedirectRequest(String url, String refer, String channel,
            String enterId, String secret) {
        Map<String, Object> params = new HashMap<>();
        OapsWrapper oapsWrapper = OapsWrapper.wrapper(params);
        oapsWrapper.setScheme("oaps");
        oapsWrapper.setHost("mk");
        // The redirect path is fixed and does not depend on auth or isolation flags.
        oapsWrapper.setPath("/dl/rdt");

        RedirectReqWrapper wrapper = RedirectReqWrapper.wrapper(params);
        // Enter id, url and secret are set even when empty, while refer and channel are added only
        // when non-empty.
        wrapper.setEnterId(enterId);
        wrapper.setUrl(url);
        if (!TextUtils.isEmpty(refer)) {
            wrapper.setRefer(refer);
        }
        if (!TextUtils.isEmpty(channel)) {
            wrapper.setChannel(channel);
        }
        wrapper.setSecret(secret);
        return params;
    }
}
