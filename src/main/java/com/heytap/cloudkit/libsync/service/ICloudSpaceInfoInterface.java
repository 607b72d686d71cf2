/*
 * Binder IPC contract that carries one result, a possibly null CloudSpaceInfo, between processes.
 * A caller wraps a remote IBinder with Stub.asInterface and calls onResult on the Proxy, which
 * flattens the value into a Parcel and sends it one-way. Stub.onTransact reads the value back and
 * calls its own onResult. The Proxy-wide sDefaultImpl, set once through setDefaultImpl, receives
 * the call when transact returns false.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudSpaceInfoInterface extends IInterface {
  public static abstract class Stub extends Binder implements ICloudSpaceInfoInterface {
    private static final java.lang.String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudSpaceInfoInterface";
    static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudSpaceInfoInterface asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      } else {
        // A binder from the same process returns the local Stub itself, so calls skip parceling.
        IInterface proxy = iBinder.queryLocalInterface(DESCRIPTOR);
        return (proxy != null && proxy instanceof ICloudSpaceInfoInterface) ? (ICloudSpaceInfoInterface) proxy : new Proxy(iBinder);
      }
    }

    public static ICloudSpaceInfoInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(ICloudSpaceInfoInterface defaultImpl) {
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (defaultImpl != null) {
        Proxy.sDefaultImpl = defaultImpl;
        return true;
      } else {
        return false;
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      // Any other code goes to Binder's default handling, while INTERFACE_TRANSACTION answers with
      // the descriptor.
      if (i != TRANSACTION_onResult) {
        if (i != IBinder.INTERFACE_TRANSACTION) {
          return super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString(DESCRIPTOR);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      // A nonzero marker int means a CloudSpaceInfo follows, and 0 means null, mirroring the
      // Proxy's writes.
      onResult(parcel.readInt() != 0 ? CloudSpaceInfo.CREATOR.createFromParcel(parcel) : null);
      return true;
    }

    public static class Proxy implements ICloudSpaceInfoInterface {
      public static ICloudSpaceInfoInterface sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onResult(CloudSpaceInfo cloudSpaceInfo) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          if (cloudSpaceInfo != null) {
            obtain.writeInt(1);
            cloudSpaceInfo.writeToParcel(obtain, 0);
          } else {
            obtain.writeInt(0);
          }
          // Flag 1 makes the call one-way, so no reply parcel is used. A false return reroutes the
          // value to the default implementation if one is set.
          if (!this.mRemote.transact(Stub.TRANSACTION_onResult, obtain, null, 1) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onResult(cloudSpaceInfo);
          }
        } finally {
          // The pooled parcel is returned even when writing throws.
          obtain.recycle();
        }
      }
    }
  }

  void onResult(CloudSpaceInfo cloudSpaceInfo) throws RemoteException;

  /**
   * A no-op implementation; asBinder returns null because no binder backs it.
   */
  class Default implements ICloudSpaceInfoInterface {
    @Override // com.heytap.cloudkit.libsync.service.ICloudSpaceInfoInterface
    public IBinder asBinder() {
      return null;
    }

    @Override // com.heytap.cloudkit.libsync.service.ICloudSpaceInfoInterface
    public void onResult(CloudSpaceInfo cloudSpaceInfo) throws RemoteException {
    }
  }
}
