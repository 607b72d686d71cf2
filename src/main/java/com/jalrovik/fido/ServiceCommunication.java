package com.jalrovik.fido;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.normelia.fido2.sdk.ServiceProxy;
import com.normelia.fido2.sdk.ServiceResultListener;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Talks to the FIDO2 operation service over a bound Android service, one request per bind.
 */
public final class ServiceCommunication extends Communication {

    public ServiceCommunication(WeakReference<Context> contextRef) {
        super(contextRef);
    }

    @Override
    public Intent createIntent() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setAction("org.fidoalliance.aidl.FIDO_OPERATION");
        intent.setType("application/fido.fido2+json");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        Logger2.info("Fido2ServiceCommunication", "initCommunicationIntent size=" + (services == null ? 0 : services.size()));
        if (services == null || services.isEmpty()) {
            return null;
        }
        ArrayList serviceInfos = new ArrayList();
        for (ResolveInfo info : services) {
            serviceInfos.add(info.serviceInfo);
        }
        ComponentName component = extractComponent(serviceInfos);
        if (component == null) {
            Logger2.info("Fido2ServiceCommunication", "ComponentName Null");
            return null;
        }
        intent.setComponent(component);
        return intent;
    }

    @Override
    public ClientResponse sendRequest(int requestId, String json, Operation operation) throws Fido2Exception {
        Logger2.info("Fido2ServiceCommunication", "sendRequest requestId=" + requestId + ",operation=" + operation);
        ContextChecks.checkContext(contextRef);
        Intent request = (Intent) intent.clone();
        request.putExtra("requestid", requestId);
        request.putExtra("message", json);
        request.putExtra("operation", operation.name);
        ServiceProxy proxy = new ServiceProxy(contextRef.get(), intent);
        Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
        proxy.connected = false;
        proxy.connectSignal = new Semaphore(0);
        boolean bound;
        try {
            bound = proxy.appContext.bindService(proxy.bindIntent, proxy, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger2.error("ServiceProxy", "bindService Exception:" + e);
            bound = false;
        }
        try {
            if (bound) {
                try {
                    proxy.connectSignal.tryAcquire(1, 5L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (!proxy.connected || proxy.service == null) {
                throw new Fido2Exception(status.getCode(), status.getMessage("bindService failed"));
            }
            proxy.result = null;
            proxy.resultSignal = new Semaphore(0);
            boolean locked;
            try {
                proxy.service.execute(request, new ServiceResultListener(proxy));
                locked = proxy.resultSignal.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
            } catch (RemoteException | InterruptedException e) {
                throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
            }
            if (!locked) {
                Fido2SdkStatus timeout = Fido2SdkStatus.TIMEOUT;
                throw new Fido2Exception(timeout.getCode(), timeout.getMessage());
            }
        } finally {
            proxy.connected = false;
            if (bound) {
                proxy.appContext.unbindService(proxy);
            }
            proxy.service = null;
        }
        ClientResponse response = new ClientResponse(proxy.result);
        Logger2.info("Fido2ServiceCommunication", response.toString());
        return response;
    }
}
