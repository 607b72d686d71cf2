/*
 * Application-level okhttp interceptor that lets each call proceed, then collects monitoring
 * fields from the response into a fresh map and passes that map to NetMonitorUploader. Any
 * exception from collecting or uploading is logged and swallowed, so the caller always receives
 * the response returned by the chain.
 */
package com.platform.usercenter.account.net.monitor;

import com.jalrovik.log.Logger2;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetMonitorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        try{
            handleNetMonitor(response);
        }catch (Exception e){
            Logger2.log("NetMonitorInterceptor",e.getMessage());
        }
        return response;
    }

    private void handleNetMonitor(Response response) throws IOException {
        HashMap<String,String> response_result = new HashMap<>();
        NetMonitorCollector.collectData(response_result,response);

        NetMonitorUploader.uploadMonitorData(response_result);
    }
}
