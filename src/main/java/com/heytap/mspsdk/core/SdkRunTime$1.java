/*
 * Binder callback stub built with a runtime and a result listener; when the remote side calls
 * back, it reads the response's code, message and, if present, its result map.
 */
package com.heytap.mspsdk.core;

import android.os.RemoteException;

import com.heytap.msp.IMspCallback;
import com.heytap.msp.MspResponse;
import com.heytap.mspsdk.listener.ResultListener;

import java.util.HashMap;

class SdkRunTime$1 extends IMspCallback.Stub {
    final MspRuntime runtime;
    ResultListener listener;

    public SdkRunTime$1(MspRuntime runtime, ResultListener listener) {
        this.runtime = runtime;
        this.listener = listener;
    }

    @Override
    public void callback(MspResponse response) throws RemoteException {
        response.getCode();
        response.getMessage();
        // Data can be absent, so the result map is looked up only when it exists.
        if (response.getData() != null) {
            HashMap map = (HashMap) response.getData().getSerializable("result_map");
        }

    }

}
