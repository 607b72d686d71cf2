/*
 * Stops requests whose Retrofit method carries CloudSwitchInterceptor when the cloud switch is
 * off, answering locally with a CloudBaseResponse of code 100006. Before sending, a request whose
 * fourth path segment maps to CloudDataType.PRIVATE is stopped if the SwitchProvider reports the
 * switch closed, and a tracking event records the switch name and URL. Otherwise the request goes
 * out. An HTTP 200 whose body code is 412 is likewise replaced by a local closed-switch response.
 * With no annotation or no provider, the request passes unchanged.
 */
package com.jalrovik.interceptor;

import android.util.ArrayMap;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.cloudtrack.TrackManager;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.switches.SwitchCodec;
import com.jalrovik.switches.SwitchProvider;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudSwitchInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 开关配置拦截
 */
public final class SwitchCloseInterceptor extends BaseInterceptor {

    //开关关闭返回
    public static CloudBaseResponse buildSwitchCloseResponse(String switchCloseMsg) {
        CloudBaseResponse response = new CloudBaseResponse<>();
        response.code = 100006;
        response.data = null;
        // The message carries "local" or "server" so callers can tell whether the client or the
        // server closed the request.
        response.errmsg = StringUtils2.concatThree("cloud switch close ", switchCloseMsg, " intercept");
        return response;
    }

    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        Request request = interceptorChain.request();
        CloudSwitchInterceptor switchInterceptor = InterceptorUtil.findAnnotation(request, CloudSwitchInterceptor.class);
        if (switchInterceptor == null) {
            return interceptorChain.proceed(request);
        }

        SwitchCodec switchCodec = SwitchCodec.Holder.INSTANCE;
        // Without a provider neither check can run, so the request is sent as is.
        if (switchCodec.switchProvider == null) {
            return interceptorChain.proceed(request);
        }
        CloudDataType cloudDataType = null;
        String modul = null;
        List<String> pathSegments = request.url().pathSegments();
        // Segment 1 names the module and segment 3 the data type. With fewer than four segments
        // the type stays null, so the local check is skipped but the server check below still
        // applies.
        if (pathSegments.size() >= 4) {
            modul = pathSegments.get(1);
            cloudDataType = CloudDataType.get(pathSegments.get(3));
        }
        if (cloudDataType == CloudDataType.PRIVATE) {
            SwitchProvider switchProvider = switchCodec.switchProvider;
            if (switchProvider != null && switchProvider.isSwitchClose()) {
                String url = request.url().toString();
                CloudKitLogUtil.warn("Interceptor.SwitchClose", "local SwitchClose  intercept " + modul + " url:" + url);
                CloudBaseResponse response = buildSwitchCloseResponse("local");
                TrackEvent.TrackEventBuilder eventBuilder = new TrackEvent.TrackEventBuilder("switch_close_net_intercept");
                SwitchProvider provider = switchCodec.switchProvider;
                String switchName = "";
                if (provider != null) {
                    ArrayMap<String, Integer> switchMap = provider.getSwitchMap();
                    if (switchMap != null && !switchMap.isEmpty()) {
                        // Only the key at index 0 is reported, following the ArrayMap's own
                        // ordering. An empty or null map leaves the name as "".
                        switchName = switchMap.keyAt(0);
                    }
                }
                HashMap params = eventBuilder.params;
                params.put("switch_name", switchName);
                params.put("intercept_url", url);
                TrackEvent event = new TrackEvent(eventBuilder);
                TrackManager.Holder.INSTANCE.track(event);
                // The request never reaches the network on this path. The local response stands in
                // for it.
                return buildLocalResponse(request, response);
            }
        }

        Response preResponse = interceptorChain.proceed(request);
        // Only HTTP 200 bodies are inspected for the server's closed-switch code. Other statuses
        // return untouched.
        if (200 != preResponse.code()) {
            return preResponse;
        }

        CloudBaseResponse<Object> switchClose = preParseResponse(preResponse, new SwitchCloseResponseType().getType());
        if (switchClose == null) {
            CloudKitLogUtil.error("Interceptor.SwitchClose", "preParseResponse cloudBaseResponse is null");
            return preResponse;
        }
        if (412 != switchClose.code) {
            return preResponse;
        }

        CloudKitLogUtil.warn("Interceptor.SwitchClose", "server SwitchClose intercept");
        // The server response is closed here because its body is dropped and a locally built
        // response is returned instead.
        preResponse.close();

        CloudBaseResponse response = buildSwitchCloseResponse("server");
        return buildLocalResponse(request, response);
    }
}
