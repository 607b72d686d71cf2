/*
 * Routes oaps URIs and parameter maps to host handlers, after rewriting the market host according
 * to which market apps are installed. String inputs are decoded by OapsParser or parsed as a Uri
 * and passed to the map-based or host-based overloads. Before dispatch, the host in the parameter
 * map is replaced by the result of resolveHost, so the handler chosen by HostDispatcher and the
 * map it receives both carry the resolved host.
 */
package com.fenrenia.oaps.compatible.base.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.GcHostHandler;
import com.fenrenia.oaps.HostDispatcher;
import com.fenrenia.oaps.MarketHostHandler;
import com.fenrenia.oaps.MarketOpHostHandler;
import com.fenrenia.oaps.OapsParser;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

public class LauncherHelper {

    public static boolean launchActivity(Context context, String uri) {
        return launchActivity(context, OapsParser.decode(uri));
    }

    public static boolean launchService(Context context, String uri) {
        return launchService(context, OapsParser.decode(uri));
    }

    public static boolean support(Context context, String uri) {
        String host = null, path = null;
        try {
            Uri rawUri = Uri.parse(uri);
            // If parsing throws, host and path stay null; a null host is returned unchanged by
            // resolveHost and matches no branch, so support returns false.
            host = rawUri.getHost();
            path = rawUri.getPath();
        } catch (Throwable e) {
            OapsLog.e(e);
        }
        return support(context, host, path);
    }

    public static boolean launchActivity(Context context, Map<String, Object> params) {
        BaseWrapper wrapper_base = BaseWrapper.wrapper(params);
        // The resolved host is written back into params, so the handler receives the rewritten
        // value as well.
        wrapper_base.setHost(resolveHost(context, wrapper_base.getHost()));
        BaseWrapper wrapper = OapsWrapper.wrapper(params);
        // The boolean is whatever canHandle reports for the handler of the resolved host.
        return HostDispatcher.createHandler(wrapper.getHost()).canHandle(context, params);
    }

    public static boolean launchService(Context context, Map<String, Object> params) {
        // 处理解析后启动的情况
        BaseWrapper wrapper_base = BaseWrapper.wrapper(params);
        wrapper_base.setHost(resolveHost(context, wrapper_base.getHost()));
        BaseWrapper wrapper = OapsWrapper.wrapper(params);
        // The result is the handler's shouldSkip answer for these params.
        return HostDispatcher.createHandler(wrapper.getHost()).shouldSkip(context, params);
    }

    /**
     * 对mk/mk_op的host：仅安装了P市场（未安装O市场和H市场）时使用mk_op，否则使用mk
     */
    public static String resolveHost(Context context, String host) {
        // Only "mk" and "mk_op" are rewritten; any other host, including null or empty, is
        // returned as given. For example, with only the P market installed, "mk" becomes "mk_op";
        // with the O market also installed, "mk_op" becomes "mk".
        if (!TextUtils.isEmpty(host) && ("mk".equals(host)
                || "mk_op".equals(host))) {
            if (!PackageManagerUtils
                    .appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString()) && !PackageManagerUtils
                    .appExistByPkgName(context, SimpleStringConverter.getBrandHtpMarketString())) {
                if (PackageManagerUtils
                        .appExistByPkgName(context, SimpleStringConverter.getBrandPMarketString()
                        )) {
                    return "mk_op";
                }
            }
            // Reached when the O or H market is installed or the P market is absent.
            return "mk";
        }
        return host;
    }

    /**
     * 判断是否支持该host和path
     */
    public static boolean support(Context context, String host, String path) {
        // "gc" is tested before host resolution and goes to its own handler.
        if ("gc".equals(host)) {
            return GcHostHandler.support(context, path);
        } else {
            String targetHost = resolveHost(context, host);
            if ("mk".equals(targetHost)) {
                return MarketHostHandler.support(context, path);
            } else if ("mk_op".equals(targetHost)) {
                // For "mk_op" the path is checked as a launchable package instead of a market
                // path.
                return MarketOpHostHandler.isLaunchablePackage(context, path);
            } else {
                return false;
            }
        }
    }
}
