/*
 * Declares the callback a remote service uses to return a result Intent, and the stub that
 * receives it over Binder. The stub attaches itself under its descriptor so in-process lookups
 * find it. It answers descriptor queries, and for transaction 1 it unpacks the Intent and calls
 * the subclass's onResult2.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IFidoResponseListener extends IInterface {

    public abstract void onResult2(Intent paramIntent)
            throws RemoteException;

    public static abstract class IFidoResponseListenerStub extends Binder
            implements IFidoResponseListener {
        public IFidoResponseListenerStub() {
            attachInterface(this, "org.fidoalliance.aidl.IFIDOResponseListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
                throws RemoteException {

            switch (paramInt1) {
                default:
                    return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
                // This code only asks for the interface descriptor, so the stub writes its
                // descriptor string to the reply and no callback runs.
                case 1598968902:
                    paramParcel2.writeString("org.fidoalliance.aidl.IFIDOResponseListener");
                    return true;
                case 1:
            }
            paramParcel1.enforceInterface("org.fidoalliance.aidl.IFIDOResponseListener");
            Intent localIntent = null;
            // A zero marker means no Intent was sent, and onResult2 is then called with null.
            if (paramParcel1.readInt() != 0)
                localIntent = (Intent) Intent.CREATOR.createFromParcel(paramParcel1);
            onResult2(localIntent);
            paramParcel2.writeNoException();
            return true;
        }
    }
}
