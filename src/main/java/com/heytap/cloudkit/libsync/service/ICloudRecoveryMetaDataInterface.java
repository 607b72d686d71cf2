/*
 * Binder IPC contract that reports the outcome of a metadata recovery: either an error, with two
 * strings, an optional CloudKitError and an optional CloudDataType, or a success, with three
 * strings, an optional CloudDataType, a flag and two longs. A caller wraps a remote IBinder with
 * Stub.asInterface and calls the Proxy, which flattens the arguments into a Parcel and sends them
 * one-way. On the receiving side, Stub.onTransact reads the values back in the same order and
 * calls the Stub's own methods. The Proxy-wide sDefaultImpl, set once, takes calls whose transact
 * returns false.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface ICloudRecoveryMetaDataInterface extends IInterface {
  public static abstract class Stub extends Binder implements ICloudRecoveryMetaDataInterface {
    private static final java.lang.String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface";
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, so onSuccess is the first code and onError
     * the second; Proxy and Stub must agree on them or calls land on the wrong method.
     */
    static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudRecoveryMetaDataInterface asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      } else {
        // A binder from the same process returns the local Stub directly, so calls skip parceling;
        // a remote binder gets a new Proxy.
        IInterface proxy = iBinder.queryLocalInterface(DESCRIPTOR);
        return (proxy != null && proxy instanceof ICloudRecoveryMetaDataInterface) ? (ICloudRecoveryMetaDataInterface) proxy : new Proxy(iBinder);
      }
    }

    public static ICloudRecoveryMetaDataInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Only the first non-null value is stored. A null argument returns false and stores nothing,
     * but any call after a value is set throws, even with null.
     */
    public static boolean setDefaultImpl(ICloudRecoveryMetaDataInterface defaultImpl) {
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
      // Any unknown code goes to Binder's default handling, while INTERFACE_TRANSACTION answers
      // with the descriptor.
      if (i != TRANSACTION_onSuccess) {
        if (i != TRANSACTION_onError) {
          if (i != IBinder.INTERFACE_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2);
          }
          parcel2.writeString(DESCRIPTOR);
          return true;
        }
        // Throws if the parcel's interface token is not DESCRIPTOR, so a parcel meant for another
        // interface is not read.
        parcel.enforceInterface(DESCRIPTOR);
        String string = parcel.readString();
        String string2 = parcel.readString();
        // Each optional Parcelable is preceded by a marker int: nonzero means a value follows, and
        // 0 means null with nothing following, matching the Proxy's writes.
        CloudKitError cloudKitError = parcel.readInt() != 0 ? CloudKitError.CREATOR.createFromParcel(parcel) : null;
        CloudDataType cloudDataType = parcel.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(parcel) : null;
        onError(string, string2, cloudKitError, cloudDataType);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      String string3 = parcel.readString();
      String string4 = parcel.readString();
      String string5 = parcel.readString();
      CloudDataType cloudDataType2 = parcel.readInt() != 0 ? CloudDataType.CREATOR.createFromParcel(parcel) : null;
      boolean z = parcel.readInt() != 0;
      // Java evaluates arguments left to right, so the first readLong fills j and the second fills
      // j2, in the order the Proxy wrote them.
      onSuccess(string3, string4, string5, cloudDataType2, z, parcel.readLong(), parcel.readLong());
      return true;
    }

    public static class Proxy implements ICloudRecoveryMetaDataInterface {
      /**
       * Shared by every Proxy of this interface through Stub.getDefaultImpl and
       * Stub.setDefaultImpl.
       */
      public static ICloudRecoveryMetaDataInterface sDefaultImpl;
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

      public void onError(String str, String str2, CloudKitError cloudKitError, CloudDataType cloudDataType) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
          // Written first so that enforceInterface on the other side accepts the parcel.
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          obtain.writeString(str2);
          if (cloudKitError != null) {
            obtain.writeInt(1);
            cloudKitError.writeToParcel(obtain, 0);
          } else {
            obtain.writeInt(0);
          }
          if (cloudDataType != null) {
            obtain.writeInt(1);
            cloudDataType.writeToParcel(obtain, 0);
          } else {
            obtain.writeInt(0);
          }
          // Flag 1 makes the call one-way: no reply parcel is passed and the caller does not wait.
          // When transact returns false, the same arguments go to the default implementation if
          // one is set.
          if (!this.mRemote.transact(Stub.TRANSACTION_onError, obtain, null, 1) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onError(str, str2, cloudKitError, cloudDataType);
          }
        } finally {
          // The parcel comes from a pool and is returned even when a write or the call throws.
          obtain.recycle();
        }
      }

      @Override
      public void onSuccess(String str, String str2, String str3, CloudDataType cloudDataType, boolean z, long j, long j2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          obtain.writeString(str2);
          obtain.writeString(str3);
          if (cloudDataType != null) {
            obtain.writeInt(1);
            cloudDataType.writeToParcel(obtain, 0);
          } else {
            obtain.writeInt(0);
          }
          // A boolean is sent as an int, 1 or 0, and the Stub treats any nonzero value as true.
          obtain.writeInt(z ? 1 : 0);
          obtain.writeLong(j);
          obtain.writeLong(j2);
          if (!this.mRemote.transact(Stub.TRANSACTION_onSuccess, obtain, null, 1) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onSuccess(str, str2, str3, cloudDataType, z, j, j2);
          }
        } finally {
          obtain.recycle();
        }
      }
    }
  }

  void onError(String str, String str2, CloudKitError cloudKitError, CloudDataType cloudDataType) throws RemoteException;

  void onSuccess(String str, String str2, String str3, CloudDataType cloudDataType, boolean z, long j, long j2) throws RemoteException;

  /**
   * A no-op implementation whose asBinder returns null, since it is backed by no binder.
   */
  class Default implements ICloudRecoveryMetaDataInterface {
    @Override // com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface
    public IBinder asBinder() {
      return null;
    }

    @Override // com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface
    public void onError(String str, String str2, CloudKitError cloudKitError, CloudDataType cloudDataType) throws RemoteException {
    }

    @Override // com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface
    public void onSuccess(String str, String str2, String str3, CloudDataType cloudDataType, boolean z, long j, long j2) throws RemoteException {
    }
  }
}
