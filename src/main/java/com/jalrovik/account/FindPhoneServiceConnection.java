/*
 * Android ServiceConnection for the find phone service. It holds its owner weakly, so the binding
 * does not keep a FindPhoneLogoutControl alive, and once the owner is collected both callbacks do
 * nothing. Although the class is generic, both callbacks cast the owner to FindPhoneLogoutControl
 * and this to FindPhoneServiceConnectionImpl, so T must be that control.
 */
package com.jalrovik.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;

import java.lang.ref.WeakReference;

public abstract class FindPhoneServiceConnection<T> implements ServiceConnection {

    public boolean connected = false;
    public final WeakReference<T> serviceRef;
    public Runnable onConnectedCallback;

    public FindPhoneServiceConnection(T service) {
        this.serviceRef = new WeakReference<T>(service);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        T holder = serviceRef.get();
        if (holder != null) {
            Runnable callback = onConnectedCallback;
            FindPhoneLogoutControl.FindPhoneServiceConnectionImpl connection =
                    (FindPhoneLogoutControl.FindPhoneServiceConnectionImpl) this;
            FindPhoneLogoutControl control = (FindPhoneLogoutControl) holder;
            // Sets up both messengers and the death link before running the callback, which sends
            // requests through them.
            try {
                control.remoteMessenger = new Messenger(service);
                control.binder = WeakHandlerHelper.create(control, new FindPhoneCallbacks(0));
                control.localMessenger = new Messenger(control.binder);
                service.linkToDeath(control.deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger2.d("FindPhoneLogoutControl: find phone service is dead! with RemoteException exception = "
                        + e.getMessage());
                control.unbindFindPhoneService(connection.context);
            }
            if (callback != null) {
                callback.run();
            }
            connected = true;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        T holder = serviceRef.get();
        if (holder != null) {
            FindPhoneLogoutControl control = (FindPhoneLogoutControl) holder;
            // Unlinks before clearing remoteMessenger, so the death recipient is not left
            // registered on the old binder.
            if (control.remoteMessenger != null) {
                control.remoteMessenger.getBinder().unlinkToDeath(control.deathRecipient, 0);
            }
            control.remoteMessenger = null;
            connected = false;
        }
    }
}
