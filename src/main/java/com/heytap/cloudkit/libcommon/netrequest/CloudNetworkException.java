/*
 * Maps a thrown Throwable to one of the negative CloudProxyRspError codes, telling network
 * failures (-5) from other local failures (-4), and logs each case.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import androidx.annotation.Keep;

import com.jalrovik.cloud.NetworkStateMonitor;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy.CloudProxyRspError;

import java.io.IOException;
import java.net.UnknownHostException;

@Keep
public class CloudNetworkException {
    private static final String TAG = "CloudNetworkException";


    /**
     * A disconnected state wins over the exception type. An UnknownHostException also clears the
     * saved function scope and then, being an IOException, gives -5 unless its message contains
     * Canceled; a SocketTimeoutException with the network up likewise gives -5. Any other
     * exception gives -4 unless it is an IllegalStateException whose message contains closed.
     */
    public static int doException(Throwable throwable) {
        // network is disConnect,return net error
        if (NetworkStateMonitor.getInstance().networkState == 0) {
            CloudKitLogUtil.error(TAG, "network is disConnected");
            return CloudProxyRspError.NETWORK_ERROR.getError();
        }

        if (throwable instanceof UnknownHostException) {
            // dns lookup 失败
            CloudKitLogUtil.error(TAG, "--------->UnknownHostException:" + throwable.getMessage());
            CloudAcrossProcSpMgr.saveFunctionScope(null);
        }

        if (throwable instanceof IOException) {
            // network is connected, return specific error
            CloudKitLogUtil.error(TAG, "--------->IOException:" + throwable.getMessage());

            if (isCancel(throwable)) {
                // 被取消的，本地失败
                return CloudProxyRspError.EXCEPTION.getError();
            } else {
                return CloudProxyRspError.NETWORK_ERROR.getError();
            }
        } else {
            CloudKitLogUtil.error(TAG, "send exception msg: " + throwable);
            if (throwable instanceof IllegalStateException && throwable.getMessage() != null && throwable.getMessage().contains("closed")) {
                return CloudProxyRspError.NETWORK_ERROR.getError();
            }
        }

        return CloudProxyRspError.EXCEPTION.getError();
    }

    private static boolean isCancel(Throwable throwable){
       // The match is case-sensitive: a message spelled Cancelled does not contain Canceled, so it
       // counts as a network error.
       return throwable.getMessage() != null && throwable.getMessage().contains("Canceled");
    }
    public static boolean isNetworkException(Exception e) {
        // Runs the full doException, so its logging and the function-scope clearing happen here
        // too.
        return CloudNetworkException.doException(e) == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError();
    }
}
