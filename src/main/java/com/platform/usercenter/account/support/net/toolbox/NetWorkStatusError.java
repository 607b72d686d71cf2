/*
 * Turns a failed request into a NetWorkStatusError whose code says whether the device network is
 * to blame. When the error carries an HTTP response, its status code is read together with the
 * current connection type; without one, a Wi-Fi connection is probed with a check url and then a
 * backup url. Both paths log the url, the chosen code and its message, and the result always wraps
 * the given error, null included. The method does blocking network work (probes and a DNS lookup)
 * on the calling thread.
 */
package com.platform.usercenter.account.support.net.toolbox;

import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_WIFI;

import android.content.Context;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.NetworkUtils;
import com.platform.account.base.utils.AcStringConvertHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * A request error classified by the state of the device network: -1 connected (the failure is
 * not the network's), 0 mobile data only, 1 not connected, 2 Wi-Fi needs a sign-in, 3 no network,
 * 5 server error. The original error is kept as srcError.
 */
public class NetWorkStatusError extends PerformError {
    /**
     * One of -1, 0, 1, 2, 3 or 5 with the meanings listed on the class.
     */
    public final int netError;
    public final PerformError srcError;

    public NetWorkStatusError(int netError, PerformError srcError) {
        this.netError = netError;
        this.srcError = srcError;
    }


    public static NetWorkStatusError customNetWorkError(String url, PerformError error) {
        Context context = AppContextHolder.context;
        // 3 is the fallback. A response status outside 200 to 598 skips every check below, so a
        // status of 600 stays 3.
        int errorCode = 3;
        if (error != null && error.networkResponse != null) {
            int httpStatusCode = error.networkResponse.statusCode;
            // 针对有状态码的请求结果进行再次判断，确定网络状态
            if (httpStatusCode >= 200 && httpStatusCode < 599) {
                Context icontext = NetworkUtils.getNetworkContext(context);
                if (NetworkUtils.isNetworkAvailable(icontext) && !NetworkUtils.isWifi(icontext)) {
                    errorCode = 0;
                } else if (NetworkUtils.isWifi(icontext)) {
                    // On Wi-Fi with a response: 200 or 204 gives -1. Any other status from 200 to
                    // 399, such as 302, gives 2. A status from 500 to 598 gives 5. A 4xx status
                    // such as 404 gives 3.
                    if (httpStatusCode == 200 || httpStatusCode == 204) {
                        errorCode = -1;
                    } else if (httpStatusCode >= 200 && httpStatusCode <= 399) {
                        errorCode = 2;
                    } else if (httpStatusCode >= 500) {
                        errorCode = 5;
                    } else {
                        errorCode = 3;
                    }
                } else {
                    // Reached when no network is available and the device is not on Wi-Fi. A
                    // cellular or Wi-Fi transport gives -1 with a proxy enabled, else 1. An
                    // exception from the transport check leaves the flag false, so the code
                    // becomes 3.
                    boolean hasinnerNet = false;
                    Context transportContext = NetworkUtils.getNetworkContext(icontext);
                    try {
                        hasinnerNet = NetworkUtils.hasTransport(transportContext, TRANSPORT_CELLULAR)
                                || NetworkUtils.hasTransport(transportContext, TRANSPORT_WIFI);
                    } catch (Exception e) {
                    }
                    if (hasinnerNet) {
                        if (NetworkUtils.isProxyEnabled(icontext)) {
                            errorCode = -1;
                        } else {
                            errorCode = 1;
                        }
                    } else {
                        errorCode = 3;
                    }
                }

            }
            String msg = "customNetWorkError url = " + url + "\n , "
                    + "http statusCode = " + httpStatusCode + " , "
                    + "error = " + error + " , "
                    + "errorCode = " + errorCode + " , "
                    + "msg = " + AcStringConvertHelper.getNetStatusMessage(context, errorCode) + " ,"
                    + " ip = ";

            // 解析请求地址所在主机的IP
            String hostAddress = null;
            // A malformed url makes new URL throw into the outer catch, so hostAddress stays null
            // and the log ends with "ip = null". An unknown host is caught inside and logs an
            // empty address.
            try {
                URL hostUrl = new URL(url);
                InetAddress address;
                try {
                    address = InetAddress.getByName(hostUrl.getHost());
                } catch (UnknownHostException e) {
                    Logger2.logException(e);
                    address = null;
                }
                hostAddress = address != null ? address.getHostAddress() : "";
            } catch (Exception e) {
                Logger2.logException(e);
            }

            Logger2.logInfo(msg + hostAddress);
        } else {
            //判断网络
            Context icontext = NetworkUtils.getNetworkContext(context);
            if (NetworkUtils.isNetworkAvailable(icontext) && !NetworkUtils.isWifi(icontext)) {
                errorCode = 0;
            } else if (NetworkUtils.isWifi(icontext)) {
                boolean portal = false;
                try {
                    // Wi-Fi without a response: a reachable portal probe counts as -1. Otherwise a
                    // 204 from the probe url gives -1 and 200 to 399 gives 2. The backup url is
                    // asked only when the first status falls outside 200 to 399, and the same rule
                    // applies to its status, with 3 for anything else.
                    portal = NetworkUtils.isPortalReachable(NetworkUtils.PROBE_URL);
                } catch (IOException e) {
                    Logger2.logError("NoNetworkUtil", "Probably not a portal: exception " + e);
                }
                if (portal) {
                    errorCode = -1;
                } else {
                    int httpStatus = NetworkUtils.getHttpStatus(NetworkUtils.PROBE_URL);
                    if (httpStatus == 204) {
                        errorCode = -1;
                    } else if (httpStatus >= 200 && httpStatus <= 399) {
                        errorCode = 2;
                    } else {
                        int bakStatus = NetworkUtils.getHttpStatus(NetworkUtils.PROBE_URL_BACKUP);
                        if (bakStatus == 204) {
                            errorCode = -1;
                        } else if (bakStatus >= 200 && bakStatus <= 399) {
                            errorCode = 2;
                        } else {
                            errorCode = 3;
                        }
                    }
                }
            } else {
                // Same transport and proxy rule as the response branch: -1 with a proxy, 1 without
                // one, 3 when no transport is found or the check throws.
                boolean hasinnerNet = false;
                Context transportContext = NetworkUtils.getNetworkContext(icontext);
                try {
                    hasinnerNet = NetworkUtils.hasTransport(transportContext, TRANSPORT_CELLULAR)
                            || NetworkUtils.hasTransport(transportContext, TRANSPORT_WIFI);
                } catch (Exception e) {
                }
                if (hasinnerNet) {
                    if (NetworkUtils.isProxyEnabled(icontext)) {
                        errorCode = -1;
                    } else {
                        errorCode = 1;
                    }
                } else {
                    errorCode = 3;
                }
            }
            String msg = "customNetWorkError url = " + url + "\n , "
                    + "error = " + error + " , "
                    + "errorCode = " + errorCode + " , "
                    + "msg = " + AcStringConvertHelper.getNetStatusMessage(context, errorCode);
            Logger2.logInfo(msg);
        }
        return new NetWorkStatusError(errorCode, error);
    }
}
