/*
 * Helpers, reached through the INSTANCE singleton, that read connection and timing details either
 * from a d call or from the ResponseAttachInfo held in a w's m field. Most response-based getters
 * return null when m is null. Call-based getters only read data when the call is a t.
 * getSocketFromStream instead walks from stream to connection to route.
 */
package com.heytap.okhttp.extension.util;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.common.bean.ResponseAttachInfo;
import com.heytap.common.bean.TimeStat;

import java.net.InetSocketAddress;
import java.util.List;


import okhttp3.d;
import okhttp3.internal.connection.c;
import okhttp3.internal.connection.e;
import okhttp3.t;
import okhttp3.w;
import okhttp3.y;

public final class ResponseExtFunc {
    public static final ResponseExtFunc INSTANCE = new ResponseExtFunc();

    private ResponseExtFunc() {
    }

    /**
     * Does nothing when the response or its m is null. Otherwise the time stat CallExtFunc returns
     * for the call is copied into the attach info.
     */
    public static final void copyTimeStat(d call, w response) {
        if (response != null) {
            ResponseAttachInfo responseAttachInfo = response.m;
            if (responseAttachInfo != null) {
                responseAttachInfo.copyTimeStat(CallExtFunc.getTimeStat(call));
            }
        }
    }

    public final String getConnectIpAddress(d call) {
        Intrinsics.checkNotNullParameter(call, "call");
        // A call that is not a t yields an empty string, not null. The response overload below
        // returns null when m is absent.
        return call instanceof t ? ((t) call).e() : "";
    }

    public final long getConnectSocketTime(w response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return response.m.getTimeStat().socketTime();
    }

    public final long getConnectTlsTime(w response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return response.m.getTimeStat().tlsTime();
    }

    public final List<String> getResolvedRemoteIps(w response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseAttachInfo responseAttachInfo = response.m;
        // Null here means the response has no attach info; otherwise the list comes straight from
        // ResponseAttachInfo.
        return responseAttachInfo != null ? responseAttachInfo.getResolvedRemoteIps() : null;
    }

    // stream -> connection -> route -> socket address, null if any step is missing
    public final InetSocketAddress getSocketFromStream(e stream) {
        if (stream != null) {
            c connection = stream.d();
            if (connection != null) {
                y route = connection.b();
                if (route != null) {
                    return route.d();
                }
            }
        }
        return null;
    }

    public final TimeStat getTimeStat(d call) {
        // Only a t carries a time stat, read from its d field. Any other call, including null,
        // yields null.
        if (call instanceof t) {
            return ((t) call).d;
        }
        return null;
    }

    public final InetSocketAddress socketAddress(w response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseAttachInfo responseAttachInfo = response.m;
        // Null when no attach info is present, matching getResolvedRemoteIps.
        return responseAttachInfo != null ? responseAttachInfo.socketAddress() : null;
    }

    public final String getConnectIpAddress(w response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseAttachInfo responseAttachInfo = response.m;
        if (responseAttachInfo == null) {
            return null;
        }
        return responseAttachInfo.getConnectIpAddress();
    }
}
