/*
 * Applies ClientQpsInterceptor's sliding-window limit to a second set of requests, using the
 * clientLogQps section of the server config and its own timestamp list. The two interceptors
 * therefore keep separate windows but share the inherited lock.
 */
package com.jalrovik.interceptor;

import com.jalrovik.account.CommonHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LogQpsInterceptor extends ClientQpsInterceptor {

    /**
     * Hides the parent's static field and is reached only through the overridden getRequestTimes,
     * so the parent's logic works on this list.
     */
    public static volatile CopyOnWriteArrayList<Long> requestTimes = new CopyOnWriteArrayList<>();

    /**
     * 0 when no config or no clientLogQps section exists, which disables the limit.
     */
    @Override
    public final int getQpsCount() {
        int clientLogQpsCount = 0;
        if (CommonHelper.serverConfig != null
                && CommonHelper.serverConfig.clientLogQps != null) {
            clientLogQpsCount = CommonHelper.serverConfig.clientLogQps.count;
        }
        return clientLogQpsCount;
    }

    @Override
    public final long getQpsTime() {
        long clientLogQpsTime = 0L;
        if (CommonHelper.serverConfig != null
                && CommonHelper.serverConfig.clientLogQps != null) {
            clientLogQpsTime = CommonHelper.serverConfig.clientLogQps.time;
        }
        return clientLogQpsTime;
    }

    @Override
    public final String getTag() {
        return "Interceptor.LogQps";
    }

    @Override
    public final CopyOnWriteArrayList<Long> getRequestTimes() {
        return requestTimes;
    }
}
