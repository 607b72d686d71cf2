/*
 * Finds a service that handles the FIDO operation action for the account JSON type and sends it
 * one request, blocking until a reply or a timeout. createIntent resolves the matching services
 * through the package manager and lets extractComponent pick one component. sendRequest copies the
 * stored intent and adds the request id, message and operation name. It binds through an
 * AccountServiceProxy when no live binding exists, calls execute with an AccountResultListener and
 * waits on the proxy's result semaphore. The binding must be ready before execute runs, and both
 * the success and failure paths after execute release it.
 */
package com.jalrovik.fido;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.normelia.fido2.sdk.AccountServiceProxy;
import com.normelia.fido2.sdk.AccountResultListener;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class AccountService extends Communication {

    /**
     * Returns null when no service matches or extractComponent yields no component; otherwise
     * returns an explicit intent aimed at the chosen component, so binding targets that one
     * service.
     */
    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setAction("org.fidoalliance.aidl.FIDO_OPERATION");
        intent.setType("application/fido.fido2_account+json");
        List<ResolveInfo> services = contextRef.get().getPackageManager().queryIntentServices(intent, 0);
        // The null check keeps the logged count at 0 when the query returns null instead of an
        // empty list.
        StringBuilder message = (new StringBuilder("initCommunicationIntent size=")).append(services == null ? 0 : services.size());
        Logger2.info("Fido2AccountService", message.toString());
        if (services != null && services.size() != 0) {
            ArrayList serviceInfos = new ArrayList();
            for (ResolveInfo info : services) {
                serviceInfos.add(info.serviceInfo);
            }

            ComponentName component = extractComponent(serviceInfos);
            if (component == null) {
                Logger2.info("Fido2AccountService", "ComponentName Null");
                return null;
            } else {
                intent.setComponent(component);
                Logger2.info("Fido2AccountService", component.toString());
                return intent;
            }
        } else {
            return null;
        }
    }

    @Override
    public ClientResponse sendRequest(int requestID, String authenticator, Operation operation) throws Fido2Exception {
        Logger2.info("Fido2AccountService", "sendRequest requestId=" + requestID + ",operation=" + operation);
        Logger2.info("Fido2AccountService", "message=" + authenticator);
        ContextChecks.checkContext(contextRef);
        // The clone carries the per-request extras, so the stored intent is not changed from one
        // call to the next.
        Intent intent = (Intent) this.intent.clone();
        intent.putExtra("requestid", requestID);
        intent.putExtra("message", authenticator);
        intent.putExtra("operation", operation.name);
        AccountServiceProxy proxy = new AccountServiceProxy(contextRef.get(), this.intent);
        long timeout = this.timeoutSeconds;
        Logger2.info("AccountServiceProxy", "process()");
        // Starts as SDK_ERROR, so bind, remote and interrupt failures report that code; only the
        // timeout branch switches it.
        Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
        Logger2.info("AccountServiceProxy", "checkServiceConnected()");

        // Reuse the existing binding only if the remote service is still alive
        boolean connected = false;
        // The first failing check is logged and the later ones are skipped, so the asBinder calls
        // only run on a non-null account.
        if (proxy.account == null) {
            Logger2.error("AccountServiceProxy", "mUAFOperation is Null");
        } else if (!proxy.connected) {
            Logger2.error("AccountServiceProxy", "isConnecting false");
        } else if (!proxy.account.asBinder().pingBinder()) {
            Logger2.error("AccountServiceProxy", "pingBinder false");
        } else if (!proxy.account.asBinder().isBinderAlive()) {
            Logger2.error("AccountServiceProxy", "isBinderAlive false");
        } else {
            connected = true;
        }

        if (!connected) {
            Logger2.info("AccountServiceProxy", "bindService()");
            // Clearing the flag and creating a zero-permit semaphore before binding makes the wait
            // below block until a permit is released, rather than reading state left by an earlier
            // attempt.
            proxy.connected = false;
            proxy.connectSignal = new Semaphore(0);
            boolean bound;
            try {
                // BIND_AUTO_CREATE starts the service if it is not running; a thrown exception is
                // treated as a failed bind.
                bound = proxy.appContext.bindService(proxy.bindIntent, proxy, Context.BIND_AUTO_CREATE);
                Logger2.info("AccountServiceProxy", "bindService result=" + bound);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("AccountServiceProxy", "bindService Exception:" + e);
                bound = false;
            }
            if (bound) {
                try {
                    // Waits at most 5 seconds; the acquire result is only logged, and success is
                    // judged afterwards by proxy.connected.
                    Logger2.info("AccountServiceProxy",
                            "bindService end, isLocked=" + proxy.connectSignal.tryAcquire(1, 5L, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger2.error("AccountServiceProxy", "bindService InterruptedException:" + e);
                    // Restores the interrupt flag; the method then goes on to the connected check
                    // instead of throwing here.
                    Thread.currentThread().interrupt();
                }
            }
            if (!proxy.connected) {
                if (bound) {
                    proxy.appContext.unbindService(proxy);
                }
                throw new Fido2Exception(status.getCode(), status.getMessage("bindService failed"));
            }
        }

        Logger2.info("AccountServiceProxy", "process start");
        // Resetting the result and the semaphore before execute keeps a result or permit from an
        // earlier call from satisfying this wait.
        proxy.result = null;
        proxy.resultSignal = new Semaphore(0);
        AccountResultListener callback = new AccountResultListener(proxy);
        try {
            boolean locked;
            try {
                proxy.account.execute(intent, callback);
                // Blocks for up to timeout seconds; with a timeout of 0 it succeeds only if a
                // permit is already available.
                locked = proxy.resultSignal.tryAcquire(timeout, TimeUnit.SECONDS);
                Logger2.info("AccountServiceProxy", "process mServiceOperationLock isLocked=" + locked);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger2.error("AccountServiceProxy", e.toString());
                throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger2.error("AccountServiceProxy", "process InterruptedException:" + e);
                throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
            }
            if (!locked) {
                status = Fido2SdkStatus.TIMEOUT;
                throw new Fido2Exception(status.getCode(), status.getMessage());
            }
        } catch (Throwable t) {
            Logger2.info("AccountServiceProxy", "release()");
            proxy.connected = false;
            if (proxy.account != null) {
                Logger2.info("AccountServiceProxy", "release unbindService");
                proxy.appContext.unbindService(proxy);
                proxy.account = null;
            }
            throw t;
        }

        Logger2.info("AccountServiceProxy", "release()");
        proxy.connected = false;
        if (proxy.account != null) {
            Logger2.info("AccountServiceProxy", "release unbindService");
            proxy.appContext.unbindService(proxy);
            proxy.account = null;
        }
        Logger2.info("AccountServiceProxy", "process end");
        ClientResponse response = new ClientResponse(proxy.result);
        Logger2.info("Fido2AccountService", response.toString());
        return response;
    }

    public AccountService(WeakReference context) {
        super(context);
    }
}
