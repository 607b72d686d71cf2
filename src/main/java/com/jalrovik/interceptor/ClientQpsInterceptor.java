/*
 * Client-side rate limiter built on a sliding window. A static list of request timestamps is
 * checked: a request is answered locally with code 100000 when the list already holds the
 * server-configured count of requests and the oldest of them is younger than the configured time
 * span. The limits come from CommonHelper.serverConfig.clientQps, and a count of zero or less
 * disables the check. Subclasses supply their own list, limits and log tag through the overridable
 * getters, so each keeps its own window. A request marked @CloudForceAllow(true), or sent while
 * CloudHeaderInterceptor.forceAllow is set, skips the check but is still recorded.
 */
package com.jalrovik.interceptor;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class ClientQpsInterceptor extends BaseInterceptor {

    /**
     * Millisecond timestamps of admitted requests, appended in arrival order and shared by every
     * instance because the field is static. Copy-on-write lets the unlocked size checks read it
     * while other threads add or remove entries under LOCK.
     */
    public static volatile CopyOnWriteArrayList<Long> requestTimes = new CopyOnWriteArrayList<>();
    /**
     * Serializes the check-then-trim step and the append step across threads; LogQpsInterceptor
     * inherits this same lock even though it uses its own list.
     */
    public static final Object LOCK = new Object();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        boolean isExcluded = InterceptorUtil.isExcludedInterceptor(this, chain);
        if (isExcluded) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        CloudForceAllow cloudForceAllow = InterceptorUtil.findAnnotation(request, CloudForceAllow.class);
        boolean isForceAllow = cloudForceAllow != null && cloudForceAllow.value();
        // forceAllow is read here and again after the timestamp is taken. This first value decides
        // the final rejection and is logged; the second decides whether the window is checked at
        // all.
        boolean isUserForceMarkAtTheStart = CloudHeaderInterceptor.forceAllow;
        long currRequestTime = System.currentTimeMillis();
        boolean isUserForceMark = CloudHeaderInterceptor.forceAllow;
        int clientQpsCount = getQpsCount();
        boolean isExceedCount = false;
        try {
            // Cheap unlocked pre-check, repeated under LOCK because another thread may trim or
            // grow the list in between.
            if (getRequestTimes().size() >= clientQpsCount && clientQpsCount > 0) {
                if (!isForceAllow && !isUserForceMark) {
                    CloudKitLogUtil.info(getTag(), Thread.currentThread()
                            + ", match qps , isForceAllow:" + isForceAllow
                            + ", isUserForceMark:" + isUserForceMark
                            + ", listSize: " + getRequestTimes().size()
                            + ", clientQpsCount:" + clientQpsCount);

                    synchronized (LOCK) {
                        if (getRequestTimes().size() >= clientQpsCount && clientQpsCount > 0) {
                            if (!isForceAllow && !isUserForceMark) {
                                CloudKitLogUtil.info(getTag(), Thread.currentThread() + ","
                                        + "got lock!!!, match qps , isForceAllow:" + isForceAllow
                                        + ", isUserForceMark:" + isUserForceMark
                                        + ", listSize: " + getRequestTimes().size()
                                        + ", clientQpsCount:" + clientQpsCount);

                                // Example with count 5 and time 1000: the list is [100, 300, 500,
                                // 700, 900]. At now 1050 the gap to the oldest entry is 950, which
                                // is below 1000, so the request is rejected. At now 1200 the gap
                                // is 1100 and the request is admitted.
                                isExceedCount = isExceedCount(currRequestTime);
                            }
                        }
                        CloudKitLogUtil.info(getTag(), Thread.currentThread() + ", isExceedCount："
                                + isExceedCount);
                        // Runs whenever the request is not rejected, including when the locked
                        // recheck found the window no longer full. A rejected request leaves the
                        // list untouched. With the list above at now 1200, only 100 is dropped,
                        // leaving four entries before the new one is appended.
                        if (!isExceedCount) {
                            removeExpired(currRequestTime);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CloudKitLogUtil.info(getTag(), Thread.currentThread() + ", error:" + e.getMessage());
        }
        CloudKitLogUtil.info(getTag(), Thread.currentThread() + ", release lock or never unlock"
                + ", isForceAllow:" + isForceAllow
                + ", isUserForceMark:" + isUserForceMarkAtTheStart
                + ", isExceedCount:" + isExceedCount
                + ", listSize: " + getRequestTimes().size()
                + ", currRequestTime:" + currRequestTime
                + ", clientQpsTime:" + getQpsTime()
        );

        if (!isForceAllow && !isUserForceMarkAtTheStart && isExceedCount) {
            CloudKitLogUtil.info(getTag(), Thread.currentThread() + "intercept!!!!!!!!!");
            CloudBaseResponse cloudBaseResponse = new CloudBaseResponse();
            cloudBaseResponse.code = 100000;
            cloudBaseResponse.data = null;
            cloudBaseResponse.errmsg = "request too frequently, client qps limit";
            return buildLocalResponse(request, cloudBaseResponse);
        }

        try {
            synchronized (LOCK) {
                // Forced requests are appended too, so they still count toward the window seen by
                // later requests.
                getRequestTimes().add(currRequestTime);
            }
        } catch (Exception e) {
            CloudKitLogUtil.info(getTag(), Thread.currentThread() + ", addError:" + e.getMessage());
        }
        // The network call runs outside the lock, so a slow request does not hold up other
        // threads' checks.
        Response response = chain.proceed(request);
        CloudKitLogUtil.info(getTag(), Thread.currentThread() + "not intercept");
        return response;
    }

    /**
     * Returns 0 when no server config or no clientQps section is loaded, which turns the limit off
     * in intercept.
     */
    public int getQpsCount() {
        int clientQpsCount = 0;
        if (CommonHelper.serverConfig != null
                && CommonHelper.serverConfig.clientQps != null) {
            clientQpsCount = CommonHelper.serverConfig.clientQps.count;
        }
        return clientQpsCount;
    }

    /**
     * Window length, compared against differences of System.currentTimeMillis values, so it is in
     * milliseconds; 0 when unconfigured.
     */
    public long getQpsTime() {
        long clientQpsTime = 0L;
        if (CommonHelper.serverConfig != null
               && CommonHelper.serverConfig.clientQps != null) {
            clientQpsTime = CommonHelper.serverConfig.clientQps.time;
        }
        return clientQpsTime;
    }

    public String getTag() {
        return "Interceptor.ClientQps";
    }

    /**
     * Subclasses override this to supply their own list; every list access in this class goes
     * through this getter rather than the field.
     */
    @SuppressWarnings("MethodNameCheck")
    public CopyOnWriteArrayList<Long> getRequestTimes() {
        return requestTimes;
    }

    /**
     * Looks only at the oldest entry. If the list holds at least count entries and that entry is
     * less than the window length old, count requests have already been admitted within the
     * window. It is called under LOCK, so the list cannot shrink between the size check and
     * get(0).
     */
    public final boolean isExceedCount(long currRequestTime) {
        long clientQpsTime = getQpsTime();
        long preRequestTime;
        boolean isExceedCount = false;
        int clientQpsCount = getQpsCount();
        if (getRequestTimes().size() >= clientQpsCount && clientQpsCount > 0) {
            preRequestTime = getRequestTimes().get(0);
            long timeGap = currRequestTime - preRequestTime;
            if (timeGap < clientQpsTime) {
                CloudKitLogUtil.info(getTag(), Thread.currentThread()
                        + ", match qps , set ExceedCount true"
                        + ", currRequestTime:" + currRequestTime
                        + ", preRequestTim" + preRequestTime
                        + ", timeGap:" + timeGap
                        + ", clientQpsTime:" + clientQpsTime);
                isExceedCount = true;
            } else {
                CloudKitLogUtil.info(getTag(), Thread.currentThread()
                        + ", match qps , not exceed!" + timeGap);
            }
        }
        return isExceedCount;
    }

    /**
     * Removes every leading entry whose age is at least the window length. If no entry is that
     * old, finalToRemovedIndex stays -1 and the list is left as it is.
     */
    public final void removeExpired(long currRequestTime) {
        long clientQpsTime = getQpsTime();
        boolean isTimeExceedGap;
        long timeGap;
        int finalToRemovedIndex = -1;
        // scan from the newest entry; the first expired one found ends the expired prefix, which is removed at once
        for (int i = getRequestTimes().size() - 1; i >= 0; i--) {
            timeGap = currRequestTime - getRequestTimes().get(i);

            isTimeExceedGap = (timeGap >= clientQpsTime);
            if (i == 0 || getRequestTimes().size() - 1 == i) {
                CloudKitLogUtil.info(getTag(), Thread.currentThread()
                        + ", isTimeExceedGap:" + isTimeExceedGap
                        + ", index: " + i + ", timeGap:" + timeGap);
            }
            if (timeGap >= clientQpsTime) {
                finalToRemovedIndex = i;
                CloudKitLogUtil.info(getTag(), Thread.currentThread() + "break, isExceedGap:" + isTimeExceedGap
                        + ", &index: " + i + ", timeGap:" + timeGap);
                break;
            }
        }
        CloudKitLogUtil.info(getTag(),
                Thread.currentThread() + ", finalToRemovedIndex:" + finalToRemovedIndex);
        if (finalToRemovedIndex >= 0 && finalToRemovedIndex < getRequestTimes().size()) {
            // subList is a view of the prefix [0, index]; removeAll then deletes those values from
            // the list.
            List<Long> toRemovedList = getRequestTimes().subList(0, finalToRemovedIndex + 1);
            getRequestTimes().removeAll(toRemovedList);
            CloudKitLogUtil.info(getTag(), Thread.currentThread() + "list has toRemoved"
                    + " [0~" + (finalToRemovedIndex + 1) + ")"
                    + " nowsize is: " + getRequestTimes().size());
        }
    }

}
