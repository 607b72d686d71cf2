/*
 * Null-guarded forwarder: each FindPhoneMessenger call goes to delegate and is silently skipped
 * while delegate is null. Because the calls return nothing, callers cannot tell a skipped call
 * from a forwarded one. FindPhoneLogoutControl and FindPhoneCallbacks reach the messenger through
 * the shared DelegateHolder instance.
 */
package com.jalrovik.account;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jalrovik.findphone.FindPhoneMessengerImpl;

import java.util.HashMap;

public final class FindPhoneMessengerProxy implements FindPhoneMessenger {
    public FindPhoneMessenger delegate;

    @Override
    public void sendInit(String packageName, Messenger localMessenger, Messenger remoteMessenger,
                         HashMap<String, Parcelable> pendingRequets) throws RemoteException {
        if (delegate != null) {
            delegate.sendInit(packageName, localMessenger, remoteMessenger, pendingRequets);
        }
    }

    @Override
    public void dispatch(Message msg, FindPhoneMessageListener listener) {
        if (delegate != null) {
            delegate.dispatch(msg, listener);
        }
    }

    @Override
    public void sendRequest(Messenger localMessenger, Messenger remoteMessenger,
                            HashMap<String, Parcelable> pendingRequets) throws RemoteException {
        if (delegate != null) {
            delegate.sendRequest(localMessenger, remoteMessenger, pendingRequets);
        }
    }

    /**
     * The static block runs once, when the holder class is first used, so the shared instance
     * always starts with a FindPhoneMessengerImpl delegate.
     */
    public static final class DelegateHolder {
        public static final FindPhoneMessengerProxy instance;

        static {
            instance = new FindPhoneMessengerProxy();
            instance.delegate = new FindPhoneMessengerImpl();
        }

    }
}
