/*
 * Returns the result of a batch query for transfer files across processes over Binder. Unlike the
 * one-way callbacks, onResult here is a two-way call. The Proxy sends transaction 1 with a reply
 * parcel and blocks until the receiving Stub.onTransact has run onResult and written a reply
 * header. The Proxy then reads that reply, so an exception recorded there is rethrown to the
 * caller. Stub.asInterface chooses between the local Stub and a Proxy, and a process-wide default
 * implementation in Proxy.sDefaultImpl handles the call when the transaction goes unhandled.
 */
package com.heytap.cloudkit.libsync.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

import java.util.List;

public interface ICloudQueryIOInterface extends IInterface {

  /**
   * Notify IOFile batch query result
   *
   * @param businessSource Client source id
   * @param error Cloud error when request failed.
   * @param cloudFiles Upload or download CloudIOFile info list
   */
  void onResult(String businessSource, CloudKitError error, List<CloudIOFile> cloudFiles)
      throws RemoteException;

  /**
   * A no-op implementation with a null binder, usable as a placeholder or as the default
   * implementation.
   */
  class Default implements ICloudQueryIOInterface {

    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onResult(String businessSource, CloudKitError error, List<CloudIOFile> cloudFiles)
        throws RemoteException {

    }
  }

  abstract class Stub extends Binder implements ICloudQueryIOInterface {

    static final int TRANSACTION_onResult = 1;
    private static final String DESCRIPTOR = "com.heytap.cloudkit.libsync.service.ICloudQueryIOInterface";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ICloudQueryIOInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A same-process binder returns the local Stub, which is called directly. Any other binder
        // is wrapped in a Proxy.
        return iin != null && iin instanceof ICloudQueryIOInterface
            ? (ICloudQueryIOInterface) iin : new Proxy(obj);
      }
    }

    public static ICloudQueryIOInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Can be set only once. It stores a non-null impl and returns true, returns false for null
     * while unset, and throws once a value is stored.
     */
    public static boolean setDefaultImpl(ICloudQueryIOInterface impl) {
      if (Proxy.sDefaultImpl == null) {
        if (impl != null) {
          Proxy.sDefaultImpl = impl;
          return true;
        }
      } else {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }

      return false;
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_onResult:
          // Rejects a parcel whose interface token is not DESCRIPTOR.
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          CloudKitError _arg1;
          if (0 != data.readInt()) {
            _arg1 = CloudKitError.CREATOR.createFromParcel(data);
          } else {
            _arg1 = null;
          }

          // Reads a count and then that many items. A list written as null comes back as null, and
          // an empty list comes back as an empty list.
          List<CloudIOFile> _arg2 = data.createTypedArrayList(CloudIOFile.CREATOR);
          this.onResult(_arg0, _arg1, _arg2);
          // Marks the reply as carrying no exception, so _reply.readException in the Proxy returns
          // normally.
          reply.writeNoException();
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements ICloudQueryIOInterface {

      public static ICloudQueryIOInterface sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return ICloudQueryIOInterface.Stub.DESCRIPTOR;
      }

      public void onResult(String businessSource, CloudKitError error,
          List<CloudIOFile> cloudFiles) throws RemoteException {
        Parcel _data = Parcel.obtain();
        // A two-way call needs its own reply parcel, which transact fills before it returns.
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(ICloudQueryIOInterface.Stub.DESCRIPTOR);
          _data.writeString(businessSource);
          if (null != error) {
            _data.writeInt(1);
            error.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // Written after the error marker and payload, matching the read order in onTransact.
          _data.writeTypedList(cloudFiles);
          // Flag 0 makes the call synchronous, so this thread waits until the receiver's
          // onTransact returns.
          boolean _status = this.mRemote
              .transact(ICloudQueryIOInterface.Stub.TRANSACTION_onResult, _data, _reply, 0);
          // If the call was handled, or no default exists, any exception recorded in the reply is
          // rethrown. Otherwise the method returns normally.
          if (_status || ICloudQueryIOInterface.Stub.getDefaultImpl() == null) {
            _reply.readException();
            return;
          }

          // Reached only when transact returned false and a default implementation is set.
          ICloudQueryIOInterface.Stub.getDefaultImpl().onResult(businessSource, error, cloudFiles);
        } finally {
          // Both pooled parcels are returned on every path, including the early return and any
          // thrown exception.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
