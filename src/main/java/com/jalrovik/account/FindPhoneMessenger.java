/*
 * Contract for talking to the find phone service over Messenger objects: sending init and requests
 * with the local and remote messengers and the pending-request map, and dispatching incoming
 * messages to a listener.
 */
package com.jalrovik.account;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.HashMap;

public interface FindPhoneMessenger {
    void sendInit(String packageName, Messenger localMessenger, Messenger remoteMessenger,
                  HashMap<String, Parcelable> pendingRequets) throws RemoteException;

    void dispatch(Message msg, FindPhoneMessageListener listener);

    void sendRequest(Messenger localMessenger, Messenger remoteMessenger,
                     HashMap<String, Parcelable> pendingRequets) throws RemoteException;
}
