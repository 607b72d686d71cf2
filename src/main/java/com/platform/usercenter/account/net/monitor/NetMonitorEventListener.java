/*
 * Handles calls that fail with an IOException by collecting the URL, foreground state and message,
 * then uploading them as network-exception data. A failure is dropped before collection if its
 * message is null or mentions a null pointer or an unknown host.
 */
package com.platform.usercenter.account.net.monitor;

import com.jalrovik.log.Logger2;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.EventListener;

public class NetMonitorEventListener extends EventListener {

    private String TAG = "NetMonitorEventListener";
    private String NULL_EXCEPTION = "NullPointerException";
    private String UNKNOWN_HOST_EXCEPTION = "UnknownHostException";

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        String  result = ioe.getMessage();
        if(result == null){
            return;
        }
        if(result.contains(NULL_EXCEPTION) || result.contains(UNKNOWN_HOST_EXCEPTION)){
            return;
        }
        handleNetFail(call, ioe);
    }

    private void handleNetFail(Call call, IOException ioe) {
        if (ioe!=null){
            Logger2.log(TAG,"callFailed:"+ioe.getMessage());
        }
        HashMap<String,String> exceptionData = new HashMap<>();
        NetMonitorCollector.collectExceptionData(exceptionData,call,ioe);
        NetMonitorUploader.uploadExceptionData(exceptionData);

    }
}
